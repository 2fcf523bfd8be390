package unnamed;

/**
 * The cloud storage API's host.
 */
public class RequestConstants {
    public static final String BASE_URL = "https://api.game-sdk.example";
}
