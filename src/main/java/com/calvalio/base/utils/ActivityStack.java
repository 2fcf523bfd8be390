/*
 * Keeps a process-wide ordered record of Activity instances, pushed and removed by callers. With
 * it, code can find the newest one, check by class name whether some screen is open, or finish
 * them all. The stack is created on the first push, and every reader treats a missing stack as
 * empty.
 */
package com.calvalio.base.utils;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly, so the double-checked block in getInstance only builds a new one if this
     * public field has been set to null.
     */
    public static volatile ActivityStack instance = new ActivityStack();
    public Stack<Activity> activities;

    public static ActivityStack getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3908, new Class[0], ActivityStack.class);
        if (result.isSupported) {
            return (ActivityStack) result.result;
        }
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3909, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.activities == null) {
            this.activities = new Stack<>();
        }
        // Duplicates are kept, and remove drops only the first matching entry.
        this.activities.add(activity);
    }

    public void remove(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3910, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.activities != null) {
            this.activities.remove(activity);
        }
    }

    public void finishAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3917, new Class[0], Void.TYPE).isSupported && this.activities != null) {
            while (!this.activities.empty()) {
                // Pops newest first, so activities are finished in reverse push order and the
                // stack ends empty.
                this.activities.pop().finish();
            }
        }
    }

    public Activity getTopActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3911, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        if (this.activities == null || this.activities.isEmpty()) {
            return null;
        }
        // Returns the most recently pushed activity, or null when nothing was pushed or all were
        // removed.
        return this.activities.lastElement();
    }

    public boolean isActivityOpen(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3919, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (this.activities != null) {
                Iterator<Activity> it = this.activities.iterator();
                while (it.hasNext()) {
                    // Substring match on the fully qualified class name: "Login" is true for
                    // com.example.LoginActivity and for any other class whose name contains it.
                    if (it.next().getClass().getName().contains(name)) {
                        return true;
                    }
                }
            }
        } catch (Throwable th) {
        }
        return false;
    }
}
