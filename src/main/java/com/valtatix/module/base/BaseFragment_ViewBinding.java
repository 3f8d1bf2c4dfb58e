/*
 * Sets BaseFragment's empty layout and swipe refresh fields from the bound view, leaving either
 * one null when the layout lacks it, and clears both on unbind.
 */
package com.valtatix.module.base;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.widget.EmptyLayout;

/**
 * Binds the views BaseFragment shares with every page; both are optional, as in
 * BaseActivity_ViewBinding.
 */
public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
    protected T target;

    public BaseFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mEmptyLayout = finder.findOptionalViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mSwipeRefresh = finder.findOptionalViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEmptyLayout = null;
        target.mSwipeRefresh = null;
        target = null;
    }
}
