/*
 * Keeps one shared stack of activities that register through addActivity.
 */
package com.valtatix.module.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Stack of the open activities that registered themselves.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Each add first drops every entry that is finishing or destroyed, so only activities
        // alive at that moment remain, then pushes the new one on top.
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        activities.push(activity);
    }
}
