/*
 * Builds and shows one shared PopupWindow holding either a list of saved users or a list of
 * countries. getInstance lazily creates the single instance; a show method inflates a layout found
 * by name through ResourceHelper, wires list clicks to the registered listeners and calls
 * createPopup, which builds a new popupWindow, and showPopupAt then drops it below an anchor view.
 * Setters and builders return the shared instance for chaining, so listeners set once stay in
 * effect for later lists. Each method first calls PatchProxy.proxy and returns its result instead
 * when isSupported is set.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.area.CountryAdapter;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.area.UserAdapter;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class PopupSelector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static PopupSelector instance;
    /**
     * Rebuilt by each createPopup call; showPopupAt and the row click handlers act on whichever
     * window was built last.
     */
    public PopupWindow popupWindow;
    public SelectListener selectListener;
    public DeleteListener deleteListener;
    public ItemClickListener clickListener;
    /**
     * Default popup size in dp, converted to pixels in createPopup.
     */
    public static int popupWidth = 313;
    public static int popupHeight = 270;

    /**
     * onItemClick2 forwards to onItemClick, which does nothing by default, so an implementer may
     * override either one; the list views in this class call onItemClick2.
     */
    public interface ItemClickListener {
        default void onItemClick(int position) {
        }

        default void onItemClick2(int position) {
            onItemClick(position);
        }
    }

    public interface DeleteListener {
        void onDelete(UserInfoModel model, int position);
    }

    public interface SelectListener {
        void onSelect(UserInfoModel model, int position);
    }

    public static PopupSelector getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4013, new Class[0], PopupSelector.class);
        if (result.isSupported) {
            return (PopupSelector) result.result;
        }
        if (instance == null) {
            synchronized (PopupSelector.class) {
                // Checked again inside the lock so two threads racing past the first check create
                // only one instance.
                if (instance == null) {
                    instance = new PopupSelector();
                }
            }
        }
        return instance;
    }

    public PopupSelector showUserList(final Context context, final List<UserInfoModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, list}, this, changeQuickRedirect, false, 4015, new Class[]{Context.class, List.class}, PopupSelector.class);
        if (result.isSupported) {
            return (PopupSelector) result.result;
        }
        // Layout and list ids are looked up by name at run time, so these names must exist in the
        // host package's resources.
        View view = View.inflate(context, ResourceHelper.getLayoutResId(context, "gsc_layout_user"), null);
        ListView lvArea = (ListView) view.findViewById(ResourceHelper.getViewId(context, "lv_gsc_user"));
        final UserAdapter adapter = new UserAdapter(context, list);
        // Given to UserAdapter, which decides when onItemClick2 fires; it reports the item to
        // selectListener and then opens a dialog asking to confirm deleting it.
        adapter.setClickListener(new ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick2(final int position) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 4020, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (PopupSelector.this.selectListener != null) {
                    PopupSelector.this.selectListener.onSelect((UserInfoModel) adapter.getItem(position), position);
                }
                // Outside touches do not close the dialog, so one of the two registered buttons,
                // submit or cancel, has to be pressed.
                CommonDialog.showDialog(context, ResourceHelper.getLayoutResId(context, "gsc_dialog_record_delete")).setCancelableOnTouchOutside(false).setButtonListener(new CommonDialog.OnButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(Dialog dialog, int viewId) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(viewId)}, this, changeQuickRedirect, false, 4021, new Class[]{Dialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        } else if (viewId == ResourceHelper.getViewId(context, "tv_gs_dialog_record_submit")) {
                            // Only with a deleteListener set is the item reported and then removed
                            // from the list passed to showUserList before the view is redrawn;
                            // without one, submit just closes the dialog. The position captured
                            // when the dialog opened is used for both.
                            if (PopupSelector.this.deleteListener != null) {
                                PopupSelector.this.deleteListener.onDelete((UserInfoModel) adapter.getItem(position), position);
                                list.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                            dialog.cancel();
                        } else if (viewId == ResourceHelper.getViewId(context, "tv_gs_dialog_record_cancel")) {
                            dialog.cancel();
                        }
                    }
                }, ResourceHelper.getViewId(context, "tv_gs_dialog_record_submit"), ResourceHelper.getViewId(context, "tv_gs_dialog_record_cancel"));
            }
        });

        lvArea.setAdapter(adapter);
        // A row click goes to clickListener when one is set and closes the popup in every case.
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 4022, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (PopupSelector.this.clickListener != null) {
                    PopupSelector.this.clickListener.onItemClick2(position);
                }
                PopupSelector.this.popupWindow.dismiss();
            }
        });
        // The user list uses the default width with a height 20 dp shorter: 313 by 250 dp.
        return createPopup(context, view, popupWidth, popupHeight - 20);
    }

    public PopupSelector showAreaListAt(Context context, List<CountryModel> list, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, list, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 4014, new Class[]{Context.class, List.class, Integer.TYPE, Integer.TYPE}, PopupSelector.class);
        if (result.isSupported) {
            return (PopupSelector) result.result;
        }
        View view = View.inflate(context, ResourceHelper.getLayoutResId(context, "gsc_layout_area"), null);
        ListView lvArea = (ListView) view.findViewById(ResourceHelper.getViewId(context, "lv_gsc_area"));
        lvArea.setAdapter(new CountryAdapter(context, list));
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 4019, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (PopupSelector.this.clickListener != null) {
                    PopupSelector.this.clickListener.onItemClick2(position);
                }
                PopupSelector.this.popupWindow.dismiss();
            }
        });
        // Only builds the window; nothing appears until showPopupAt is called.
        return createPopup(context, view, width, height);
    }

    public PopupSelector showAreaList(Context context, List<CountryModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, list}, this, changeQuickRedirect, false, 4016, new Class[]{Context.class, List.class}, PopupSelector.class);
        if (result.isSupported) {
            return (PopupSelector) result.result;
        }
        // Uses the default size, 313 by 270 dp.
        return showAreaListAt(context, list, popupWidth, popupHeight);
    }

    public PopupSelector createPopup(Context context, View view, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 4017, new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE}, PopupSelector.class);
        if (result.isSupported) {
            return (PopupSelector) result.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        // Without a window manager no window is built and popupWindow keeps its previous value,
        // which may be null.
        if (windowManager != null) {
            this.popupWindow = new PopupWindow(context);
            this.popupWindow.setBackgroundDrawable(null);
            // -1 is MATCH_PARENT, so the content fills the popup's fixed width and height.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            this.popupWindow.setWidth(DpUtils.dpToPx(context, width));
            this.popupWindow.setHeight(DpUtils.dpToPx(context, height));
            this.popupWindow.setContentView(view);
            // The popup takes no focus but accepts touches, and setOutsideTouchable lets it
            // receive touch events outside its bounds.
            this.popupWindow.setFocusable(false);
            this.popupWindow.setTouchable(true);
            this.popupWindow.setOutsideTouchable(true);
        }
        // Returns the shared instance, which is this object when it was reached through
        // getInstance.
        return instance;
    }

    public PopupSelector showPopupAt(Context context, View view, int offsetX, int offsetY, int animationStyle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view, Integer.valueOf(offsetX), Integer.valueOf(offsetY), Integer.valueOf(animationStyle)}, this, changeQuickRedirect, false, 4018, new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, PopupSelector.class);
        if (result.isSupported) {
            return (PopupSelector) result.result;
        }
        // Needs a window built by an earlier show call; the animation style is a style resource id
        // applied before showing.
        this.popupWindow.setAnimationStyle(animationStyle);
        // Offsets are given in dp and converted to pixels; the popup appears below the anchor
        // view, shifted by them.
        this.popupWindow.showAsDropDown(view, DpUtils.dpToPx(context, offsetX), DpUtils.dpToPx(context, offsetY));
        return instance;
    }

    /**
     * Listener setters store the listener on this object and return the shared instance for
     * chaining; a later call replaces the earlier listener.
     */
    public PopupSelector setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
        return instance;
    }

    public PopupSelector setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
        return instance;
    }

    public PopupSelector setSelectListener(SelectListener listener) {
        this.selectListener = listener;
        return instance;
    }
}
