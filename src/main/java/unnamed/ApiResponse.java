package unnamed;

/**
 * The cloud storage API's envelope: code "0000" on success, a message, and the data.
 */
public class ApiResponse<T> {
    public String code;
    public String message;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
