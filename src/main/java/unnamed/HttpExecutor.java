package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one HTTP request synchronously; the caller closes the Response. NetworkRequestHandler
 * calls execute, OkHttpClientWrapper implements execute2.
 */
public interface HttpExecutor {

    Response execute2(Request request) throws IOException;

    default Response execute(Request request) throws IOException {
        return execute2(request);
    }
}
