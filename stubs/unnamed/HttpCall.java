/* Stand-in for the call of the HTTP library (an OkHttp fork) that Dispatcher comes from: what the dispatcher queues and counts. */
package unnamed;

public abstract class HttpCall {

    /** A call run on the dispatcher's pool. */
    public abstract static class AsyncCall implements Runnable {
        /** The host it goes to, for the per-host cap. */
        public abstract String host();
    }
}
