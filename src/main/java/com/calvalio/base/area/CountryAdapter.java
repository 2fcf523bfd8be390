/*
 * Binds a list of CountryModel items to rows of the gsc_layout_area_item layout, showing a
 * localized label joined with each dialing code and the country name. The adapter base calls the
 * Object overload, which casts and delegates to the typed one.
 */
package com.calvalio.base.area;

import android.content.Context;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.listview.ArrayViewAdapter;
import com.calvalio.base.listview.ViewHolder;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.List;

public class CountryAdapter extends ArrayViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CountryAdapter(Context context, List<CountryModel> arrayList) {
        super(context, arrayList, ResourceHelper.getLayoutResId(context, "gsc_layout_area_item"));
    }

    public void bindView(ViewHolder holder, CountryModel data, int pos) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(pos)}, this, changeQuickRedirect, false, 3604, new Class[]{ViewHolder.class, CountryModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView areaId = (TextView) holder.findView(ResourceHelper.getViewId(context, "tv_gsc_area_id"));
        TextView countryName = (TextView) holder.findView(ResourceHelper.getViewId(context, "tv_gsc_area_county"));

        // The code is appended directly after the label text, so code "852" shows as that label
        // followed by 852, and a null code shows as "null".
        areaId.setText(context.getString(ResourceHelper.getStringResId(context, "gsc_string_add")) + data.code);
        countryName.setText(data.name);
    }

    @Override
    public void bindView(ViewHolder viewHolder, Object o, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, o, new Integer(i)}, this, changeQuickRedirect, false, 3605, new Class[]{ViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any list item that is not a CountryModel throws ClassCastException here.
        bindView(viewHolder,(CountryModel)o,i);
    }
}
