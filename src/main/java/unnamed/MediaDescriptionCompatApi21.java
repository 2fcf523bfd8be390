/*
 * Static helpers that cast an Object to the platform MediaDescription or MediaDescription.Builder
 * and read or set its media URI; an object of any other type throws ClassCastException.
 */
package unnamed;

import android.media.MediaDescription;
import android.net.Uri;

import gsc.support.annotation.RequiresApi;

@RequiresApi
public class MediaDescriptionCompatApi21 extends MediaDescriptionBase {

    public static Uri getMediaUri2(Object obj) {
        return ((MediaDescription) obj).getMediaUri();
    }

    public static class BuilderImpl extends MediaDescriptionBase.Builder {
        public static void setMediaUri2(Object obj, Uri uri) {
            ((MediaDescription.Builder) obj).setMediaUri(uri);
        }
    }
}
