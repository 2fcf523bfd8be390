/*
 * Sits between a window and its earlier Window.Callback and forwards each overridden method, with
 * the same arguments, to the callback held in activity. Every overridden method runs the same two
 * steps in order: a PatchProxy.proxy call given its arguments in an Object array, the static
 * changeQuickRedirect, an integer that differs per method and the parameter and return types, then
 * either the proxy's answer or the forwarded call. dispatchTouchEvent alone also writes the touch
 * pressure into the static pressValue, shared by every instance. The two methods added to
 * Window.Callback in API 23 check the running SDK before forwarding and otherwise return false or
 * null.
 */
package com.base.track.dispather;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Window.Callback that hands every call to the window's earlier callback (the activity, or a
 * wrapper set before this one). Each method first asks PatchProxy; when the result reports
 * isSupported, that result is returned (or the method just returns) and the earlier callback is not
 * called. The only extra work is recording touch pressure.
 */
public class TrackWindowCallBack implements Window.Callback {
    /**
     * Static, so one value serves every instance; it is passed unchanged to every PatchProxy.proxy
     * call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The callback every method forwards to. It is public and not final, so it can be replaced
     * after construction, and no forwarding call checks it for null, so a null here throws
     * NullPointerException on the first call the proxy does not answer.
     */
    public Window.Callback activity = null;
    /**
     * Latest touch pressure as text, written only by dispatchTouchEvent. Being static, one value
     * is shared across all instances and windows, and it stays the empty string until a touch
     * reaches the forwarding path.
     */
    public static String pressValue="";

    /**
     * Holds the given callback as is; nothing is checked or wrapped further.
     */
    public TrackWindowCallBack(Window.Callback activity) {
        this.activity = activity;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // The argument array and the Class array line up one to one, false and this mark an
        // instance call, and boolean.class names the expected result type; the same layout repeats
        // in each method below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2955, new Class[]{MotionEvent.class}, boolean.class);
        if(proxyResult.isSupported){
            // The cast unboxes the result, so a supported result must be a non-null Boolean or
            // this line throws.
            return (boolean)proxyResult.result;
        }
        // The wrapped callback's return value is passed back untouched, so it alone decides
        // whether the event counts as consumed.
        return activity.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2951, new Class[]{KeyEvent.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }
        return activity.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2952, new Class[]{KeyEvent.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }
        return activity.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2956, new Class[]{AccessibilityEvent.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }
        return activity.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2953, new Class[]{MotionEvent.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }
        // Runs after the proxy check, so a touch answered by the proxy leaves the previous value
        // in place. Each event, whether down, move or up, overwrites it; a pressure of 0.5f is
        // stored as 0.5. It is written before forwarding, so the value is set even if the wrapped
        // callback throws.
        pressValue=String.valueOf(event.getPressure());
        return activity.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2954, new Class[]{MotionEvent.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }
        return activity.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 2973, new Class[]{ActionMode.class}, void.class);
        if(proxyResult.isSupported){
            // Void methods use only isSupported and ignore result; the early return skips the
            // forwarding call.
            return ;
        }
        activity.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 2972, new Class[]{ActionMode.class}, void.class);
        if(proxyResult.isSupported){
            return ;
        }
        activity.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        // With no arguments both the Object array and the Class array are empty.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2965, new Class[]{}, void.class);
        if(proxyResult.isSupported){
            return ;
        }
        activity.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2963, new Class[]{}, void.class);
        if(proxyResult.isSupported){
            return ;
        }
        activity.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // featureId is autoboxed to Integer in the Object array while the Class array lists
        // int.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{featureId,menu}, this, changeQuickRedirect, false, 2958, new Class[]{int.class,Menu.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }
        return activity.onCreatePanelMenu( featureId,  menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{featureId}, this, changeQuickRedirect, false, 2957, new Class[]{int.class}, View.class);
        if(proxyResult.isSupported){
            // Cast as returned; a null result passes straight through to the window.
            return (View)proxyResult.result;
        }
        return activity.onCreatePanelView( featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2966, new Class[]{}, void.class);
        if(proxyResult.isSupported){
            return ;
        }
        activity.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{featureId,item}, this, changeQuickRedirect, false, 2961, new Class[]{int.class,MenuItem.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }
        return activity.onMenuItemSelected( featureId,  item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{featureId,menu}, this, changeQuickRedirect, false, 2960, new Class[]{int.class,Menu.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }
        return activity.onMenuOpened( featureId,  menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{featureId,menu}, this, changeQuickRedirect, false, 2967, new Class[]{int.class,Menu.class}, void.class);
        if(proxyResult.isSupported){
            return;
        }
        activity.onPanelClosed(featureId,menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{featureId,view,menu}, this, changeQuickRedirect, false, 2959, new Class[]{int.class,View.class,Menu.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }
        return activity.onPreparePanel( featureId,  view,  menu);
    }

    @Override
    public boolean onSearchRequested() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2968, new Class[]{}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        return activity.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2962, new Class[]{WindowManager.LayoutParams.class}, void.class);
        if(proxyResult.isSupported){
            return;
        }
        activity.onWindowAttributesChanged(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean goes into the argument array as a Byte, 1 for true and 0 for false, while
        // the Class array lists boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2964, new Class[]{boolean.class}, void.class);
        if(proxyResult.isSupported){
            return;
        }
        activity.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2970, new Class[]{ActionMode.Callback.class}, ActionMode.class);
        if(proxyResult.isSupported){
            // Cast as returned, so a null ActionMode from the proxy passes straight through.
            return (ActionMode)proxyResult.result;
        }
        return activity.onWindowStartingActionMode(callback);
    }
    /**
     * This overload and the one below exist on Window.Callback only from API 23; the annotation
     * silences lint but adds no runtime guard.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchEvent}, this, changeQuickRedirect, false, 2969, new Class[]{SearchEvent.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean)proxyResult.result;
        }
        // The runtime check keeps the newer overload from being called on releases before API 23;
        // there the method returns false without touching the wrapped callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.onSearchRequested( searchEvent );
        }
        return false ;
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback, type}, this, changeQuickRedirect, false, 2971, new Class[]{ActionMode.Callback.class,int.class}, ActionMode.class);
        if(proxyResult.isSupported){
            return (ActionMode)proxyResult.result;
        }
        // Same guard as onSearchRequested(SearchEvent); on releases before API 23 no action mode
        // is started and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.onWindowStartingActionMode( callback ,  type);
        }
        return null ;
    }
}
