/*
 * Lifecycle hooks, registered with the Application, that track visible activities and report page
 * activity. Each resume reports a page view, and each pause reports an exposure covering the span
 * from resume to pause. Each window callback is wrapped in TrackWindowCallBack. TrackLooper is
 * started when the count of started activities drops to zero, and quit on every resume.
 */
package com.base.track.dispather;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.track.Track;
import com.base.track.constants.LogLevel;
import com.base.track.utils.TrackLooper;

public class TrackLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Resume time in milliseconds. Each resume overwrites it, and the next pause reads it as the
     * start of the exposure.
     */
    public long start = 0;
    public static volatile TrackLifecycle mSingleton = null;

    /**
     * Counts starts minus stops. isInBackground is true once it reaches zero or less.
     */
    public static int activityAount = 0;

    public static TrackLifecycle getInstance(){

        if(mSingleton == null){
            synchronized (TrackLifecycle.class){
                if(mSingleton == null){
                    mSingleton = new TrackLifecycle();
                }
            }
        }

        return mSingleton;
    }

    public boolean isInBackground(){
        return activityAount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Wraps each window's callback (the activity, or a wrapper set before) in TrackWindowCallBack.
        activity.getWindow().setCallback(new TrackWindowCallBack(activity.getWindow().getCallback()));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityAount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        start = System.currentTimeMillis();
        Track.getInstance().reportPageViewEvent(false, activity.getLocalClassName(), "", "", LogLevel.dispensable.getLevel(),null);
        TrackLooper.getInstance().quit();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Track.getInstance().reportExposureEvent(false, activity.getLocalClassName(), "", "", LogLevel.dispensable.getLevel(),null, start, System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityAount--;
        // The last started activity has stopped, so isInBackground now returns true.
        if(activityAount <= 0) {
            TrackLooper.getInstance().start();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // The count is still zero or below when an activity is destroyed. Any exception from
            // quit is swallowed.
            if (activityAount <= 0) {
                TrackLooper.getInstance().quit();
            }
        } catch (Exception ignore) {}
    }
}
