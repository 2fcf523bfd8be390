/*
 * Binds UserInfoModel records to rows of the gsc_layout_user_item layout, each showing an avatar,
 * a display name, a relative login time and a delete control. A delete tap is passed, with the row
 * position, to the PopupSelector.ItemClickListener set through setClickListener. The adapter base
 * calls the Object overload, which casts and delegates to the typed bindView.
 */
package com.calvalio.base.area;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.listview.ArrayViewAdapter;
import com.calvalio.base.listview.ViewHolder;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.DebouncedClickListener;
import com.calvalio.base.utils.PopupSelector;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.utils.TimeAgoFormatter;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.List;

public class UserAdapter extends ArrayViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read at tap time, not at bind time, so a listener set after rows are bound still gets the
     * clicks; while it is null, taps do nothing.
     */
    public PopupSelector.ItemClickListener itemClickListener;

    public UserAdapter(Context context, List<UserInfoModel> arrayList) {
        super(context, arrayList, ResourceHelper.getLayoutResId(context, "gsc_layout_user_item"));
    }

    public void setClickListener(PopupSelector.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void bindView(ViewHolder holder, UserInfoModel data, int pos) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(pos)}, this, changeQuickRedirect, false, 3622, new Class[]{ViewHolder.class, UserInfoModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView headImage = (ImageView) holder.findView(ResourceHelper.getViewId(context, "iv_gsc_record_item_head"));
        TextView name = (TextView) holder.findView(ResourceHelper.getViewId(context, "tv_gsc_record_item_name"));
        TextView time = (TextView) holder.findView(ResourceHelper.getViewId(context, "tv_gsc_record_item_time"));
        RelativeLayout delete = (RelativeLayout) holder.findView(ResourceHelper.getViewId(context, "rl_gs_record_item_delete"));
        SdkUtils.setAvatar(headImage, data, context);
        // Picks the first non-empty of uname and username, else uid; for uname "" and username
        // "guest" the row shows "guest", and uid is used even when it is empty.
        String str = !TextUtils.isEmpty(data.uname) ? data.uname : !TextUtils.isEmpty(data.username) ? data.username : data.uid;
        name.setText(str);
        time.setText(TimeAgoFormatter.formatTimeAgo(data.login_time));
        // A fresh listener is attached on every bind, replacing the one left on a reused row, so
        // the captured pos always matches the row's current item.
        delete.setOnClickListener(new DebouncedClickListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDebouncedClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3624, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(pos);
                }
            }
        });
    }

    @Override
    public void bindView(ViewHolder viewHolder, Object o, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, o, new Integer(i)}, this, changeQuickRedirect, false, 3623, new Class[]{ViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindView(viewHolder, (UserInfoModel) o, i);
    }
}
