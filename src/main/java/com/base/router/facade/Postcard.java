/*
 * Gathers a path, the URI it came from and extras, then passes itself to Router.navigation. Each
 * with method writes into the one Bundle and returns this, so calls chain, and a later put under
 * the same key replaces the earlier value.
 */
package com.base.router.facade;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.base.router.facade.callback.NavigationCallback;
import com.base.router.launcher.Router;

import java.io.Serializable;

/** A route to follow: its path, the URI it came from (if any), and the extras for the screen. */
public final class Postcard {
    private final String path;
    private final Uri uri;
    /**
     * Never replaced; Router reads it to build the Intent and may add URI query values to it.
     */
    private final Bundle extras = new Bundle();

    public Postcard(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    /**
     * Copies every entry of bundle over the extras, replacing keys already set; a null bundle is
     * ignored.
     */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    /** Starts the screen (null), or returns the service; null when the route is unknown. */
    public Object navigation() {
        // With no context, Router falls back to the application context from init and, for a
        // screen, adds FLAG_ACTIVITY_NEW_TASK.
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return Router.getInstance().navigation(context, this, callback);
    }
}
