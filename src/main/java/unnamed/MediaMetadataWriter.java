/*
 * Writes an object, which must be a MediaMetadata, into a Parcel with the given flags.
 */
package unnamed;

import android.media.MediaMetadata;
import android.os.Parcel;

import gsc.support.annotation.RequiresApi;

@RequiresApi public class MediaMetadataWriter {
    public static void writeMediaMetadata(Object object, Parcel dest, int flags) {
        ((MediaMetadata) object).writeToParcel(dest, flags);
    }
}
