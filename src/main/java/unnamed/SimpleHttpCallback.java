package unnamed;

/**
 * An {@link HttpCallback} for callers that override only what they need.
 */
public class SimpleHttpCallback<T> extends HttpCallback<T> {
}
