/*
 * Keeps a single offset value. setOffset stores the given offset and resetOffset sets it back to
 * zero. The constructor, the view and the index arguments are all ignored, so getOffset returns
 * the last value set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import gsc.support.annotation.NonNull;

public class ViewOffsetHelper {

    public int sOffset;

    public ViewOffsetHelper(@NonNull ViewGroup viewGroup) {

    }

    public void setOffset(@NonNull View child, @NonNull View topChild, int offset) {
        setOffset(child, topChild, offset, 0);
    }

    public void setOffset(@NonNull View child, @NonNull View topChild, int offset, int index) {
        sOffset = offset;
    }

    public int getOffset() {
        return sOffset;
    }

    public void resetOffset(@NonNull View child) {
        resetOffset(child, 0);
    }

    public void resetOffset(@NonNull View child, int index) {
        this.sOffset = 0;
    }

}
