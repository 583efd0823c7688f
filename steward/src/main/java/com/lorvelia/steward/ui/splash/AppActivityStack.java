/*
 * Keeps a process-wide static list of activities that register themselves, so they can all be
 * finished together or one can be looked up by class simple name. BaseSplashActivity pushes each
 * screen on create and removes it on destroy.
 */
package com.lorvelia.steward.ui.splash;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 所有显示的界面堆栈
 */
public class AppActivityStack {

    /**
     * Created lazily by whichever method is called first.
     */
    private static ArrayList<Activity> activities;

    public static void push(Activity activity){
        if (activities == null)
            activities = new ArrayList<Activity>();
        
        activities.add(activity);
    }
    
    public static void remove(Activity activity){
        if (activities == null)
            activities = new ArrayList<Activity>();
        if (activities.contains(activity)){
            activities.remove(activity);
        }
    }
    
    public static void finishAll(){
        if (activities == null)
            activities = new ArrayList<Activity>();
        // finish() only schedules destruction, so entries leave the list later in each onDestroy,
        // not during this loop.
        for (final Activity activity : activities){
            activity.finish();
        }
    }
    
    public static boolean isActivityOpen(String simple){
        boolean open = false;
        for (final Activity activity : activities){
            if (activity.getClass().getSimpleName().equals(simple)){
                open = true;
                break;
            }
        }
        return open;
    }
}
