/*
 * Abstract list adapter that serves rows from a List held by reference. getCount and getItem read
 * that list directly. getView gets a ViewHolder for the row, reusing the recycled view's holder
 * when there is one, then passes it with the item and position to the subclass's bindView and
 * returns the holder's root view. getCount, getItem and getView each ask PatchProxy first, and
 * when its result reports isSupported that result is returned and the normal body is skipped.
 */
package com.calvalio.base.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public abstract class ArrayViewAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * The caller's list is stored as is, so later changes the caller makes to it appear in
     * getCount and getItem.
     */
    public List<T> items;
    /**
     * Layout resource that ViewHolder.obtain inflates whenever no recycled row view is passed in.
     */
    public int layoutId;

    public ArrayViewAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        LayoutInflater.from(context);
        this.items = items;
        layoutId = layoutResId;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3697, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : items.size();
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3698, new Class[]{Integer.TYPE}, Object.class);
        return proxyResult.isSupported ? (T) proxyResult.result : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes; the
        // item at position 3 always reports id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 3699, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        View view = proxyResult.isSupported ? (View) proxyResult.result : null;
        if (!proxyResult.isSupported) {
            // convertView is passed through so a recycled row keeps its holder and its cache of
            // child views; only a null convertView leads to a new inflation.
            ViewHolder viewHolder = ViewHolder.obtain(context, convertView, parent, layoutId, position);
            bindView(viewHolder, (T) getItem(position), position);
            return viewHolder.getItemView();
        }
        return view;
    }

    /**
     * Called for every row getView builds, and a recycled holder can arrive here again for a
     * different position.
     */
    public abstract void bindView(ViewHolder viewHolder, T t, int position);
}
