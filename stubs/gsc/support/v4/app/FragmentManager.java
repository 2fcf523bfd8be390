/* Stand-in for the support library's FragmentManager: it brings a fragment up in its activity. */
package gsc.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {
    final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Attaches and creates the fragment, then builds its view for the container (not added to it). */
    public View createView(Fragment fragment, ViewGroup container) {
        fragment.a(activity);
        fragment.c(null);
        View view = fragment.a(LayoutInflater.from(activity), container, null);
        if (view != null) {
            fragment.a(view, null);
        }
        return view;
    }
}
