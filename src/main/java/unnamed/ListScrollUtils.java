/*
 * Reports whether a ListView can still scroll down (positive direction) or up (negative). On
 * KitKat and later it calls canScrollList; earlier versions infer the answer from where the
 * visible children sit.
 */
package unnamed;

import android.os.Build;
import android.widget.ListView;

import gsc.support.annotation.NonNull;

public final class ListScrollUtils {

    public static boolean canScrollCompat(@NonNull ListView listView, int direction) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return listView.canScrollList(direction);
        }

        int childCount = listView.getChildCount();
        // With no visible children, neither direction can scroll.
        if (childCount == 0) {
            return false;
        }

        final int firstPosition = listView.getFirstVisiblePosition();
        if (direction > 0) {
            int lastBottom = listView.getChildAt(childCount - 1).getBottom();
            // One past the last visible position: with the first at 10 and 5 children this is 15,
            // so a count of 20 means rows remain below.
            int lastPosition = firstPosition + childCount;
            return lastPosition < listView.getCount()
                    || lastBottom > listView.getHeight() - listView.getListPaddingBottom();
        } else {
            int firstTop = listView.getChildAt(0).getTop();
            return firstPosition > 0 || firstTop < listView.getListPaddingTop();
        }
    }
}
