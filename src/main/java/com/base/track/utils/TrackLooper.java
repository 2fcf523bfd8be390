/*
 * Runs a one-shot timer on its own HandlerThread and, when it fires, replaces the shared track id
 * and stops the thread. start always discards any previous thread and schedules a fresh timer, so
 * calling it again restarts the countdown. quit stops the current thread early, which drops the
 * pending message, so the id is not rotated.
 */
package com.base.track.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class TrackLooper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True once quit has stopped the current thread, so repeated quit calls do nothing until start
     * clears it.
     */
    public boolean isQuit = false;
    public HandlerThread mThread;
    public static TrackLooper instance;

    public static TrackLooper getInstance() {
        com.calvalio.cobbler.patch.PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3108, new Class[]{}, TrackLooper.class);
        if (proxy.isSupported) {
            return (TrackLooper) proxy.result;
        }
        if (instance == null) {
            instance = new TrackLooper();
        }
        return instance;
    }


    public void quit() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3110, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!isQuit) {
            if (mThread != null) {
                isQuit = true;
                mThread.quit();
            }
        }
    }


    public void start() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3109, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mThread != null) {
                // Quitting the old looper drops its pending message, so only the newest timer can
                // fire.
                mThread.quit();
            }
            isQuit = false;
            mThread = new HandlerThread("TrackLooper");
            mThread.start();
            // After five minutes, rotate the track id and stop the looper thread
            Handler handler = new Handler(mThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3111, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.handleMessage(msg);
                    TrackidUtils.buildTrackId();
                    // This runs on the looper thread itself. It only asks the looper to stop, and
                    // the loop ends after this message returns.
                    quit();
                }
            };
            handler.sendEmptyMessageDelayed(0, 300000);
        } catch (Exception e) {

        }
    }
}
