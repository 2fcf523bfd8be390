/*
 * Row holder that inflates a layout once, tags the root view with itself, and caches child views
 * by id so repeated lookups skip findViewById. obtain is the way in: with no recycled view it
 * inflates a new holder, otherwise it takes the holder back from the view's tag and updates its
 * position. The tag set in the constructor is what lets obtain reuse a holder, so the root view's
 * tag must not be replaced.
 */
package com.calvalio.base.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int position;
    /**
     * Maps a view id to its child view and is filled lazily by findView.
     */
    public SparseArray<View> views = new SparseArray<>();
    public View rootView;

    public ViewHolder(Context context, ViewGroup parent, int layoutRes, int position) {
        this.position = position;
        // attachToRoot is false, so the view gets layout params from the parent but is not added
        // to it; the adapter view adds the returned view itself.
        rootView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        rootView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, convertView, parent, Integer.valueOf(layoutRes), Integer.valueOf(position)}, null, changeQuickRedirect, true, 3700, new Class[]{Context.class, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutRes, position);
        }
        // Reuse the holder attached to the recycled view
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // A reused holder keeps its cached views but must report its new row; a view last shown at
        // position 0 and recycled for position 12 gets position 12.
        viewHolder.position = position;
        return viewHolder;
    }

    public View getItemView() {
        return rootView;
    }

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view. A lookup that finds nothing stores null, which the next call treats as a miss
     * and searches again. The cast to T is unchecked, so asking for the wrong view type throws
     * ClassCastException where the caller assigns the result.
     */
    public <T extends View> T findView(int viewId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(viewId)}, this, changeQuickRedirect, false, 3701, new Class[]{Integer.TYPE}, View.class);
        View view = proxyResult.isSupported ? (View) proxyResult.result : null;
        if (!proxyResult.isSupported) {
            View view2 = views.get(viewId);
            if (view2 == null) {
                View findViewById = rootView.findViewById(viewId);
                view = findViewById;
                views.put(viewId, findViewById);
            } else {
                return (T) view2;
            }
        }
        return (T) view;
    }
}
