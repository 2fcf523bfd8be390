/*
 * Stand-in for the support library's Fragment, under the short member names the SDK's fragments
 * call: a(Context) onAttach, c(Bundle) onCreate, a(LayoutInflater, ViewGroup, Bundle)
 * onCreateView, a(View, Bundle) onViewCreated, h(boolean) setUserVisibleHint, i() getContext,
 * s() getResources, c() getActivity.
 */
package gsc.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Context context;
    Activity activity;
    Bundle arguments;
    boolean userVisibleHint = true;

    public static Fragment instantiate(Context context, String className, Bundle arguments) {
        try {
            Fragment fragment = (Fragment) Class.forName(className, true, context.getClassLoader())
                    .getConstructor().newInstance();
            fragment.arguments = arguments;
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException("Unable to instantiate fragment " + className, e);
        }
    }

    public void a(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public void c(Bundle savedInstanceState) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void h(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public Context i() {
        return context;
    }

    public Resources s() {
        return context.getResources();
    }

    public Activity c() {
        return activity;
    }
}
