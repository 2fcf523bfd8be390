package unnamed;

import android.content.Context;

/**
 * The jigsaw module's name for {@link HttpRequest.Builder}: a client configured under a tag.
 */
public final class HttpClientConfig {

    public static class Builder extends HttpRequest.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
