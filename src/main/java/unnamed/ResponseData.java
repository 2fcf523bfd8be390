package unnamed;

/**
 * The upload's answer: the cloud storage API's envelope.
 */
public class ResponseData<T> extends ApiResponse<T> {
}
