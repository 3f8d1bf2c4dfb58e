/*
 * Thin wrappers that set a SwipeRefreshLayout's refresh listener, its enabled state and its
 * spinner, so callers need no null checks of their own.
 */
package com.valtatix.utils;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh helpers; a null layout is ignored.
 */
public class SwipeRefreshHelper {
    public static void init(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        if (layout != null) {
            layout.setOnRefreshListener(listener);
        }
    }

    public static void enableRefresh(SwipeRefreshLayout layout, boolean enable) {
        if (layout != null) {
            layout.setEnabled(enable);
        }
    }

    /** Shows or stops the spinner. */
    public static void controlRefresh(SwipeRefreshLayout layout, boolean isRefresh) {
        // setRefreshing is called only when the state would change, so repeated calls with the
        // same value do nothing.
        if (layout != null && layout.isRefreshing() != isRefresh) {
            layout.setRefreshing(isRefresh);
        }
    }
}
