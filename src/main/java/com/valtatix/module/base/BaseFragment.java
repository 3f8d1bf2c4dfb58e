/*
 * Base of the presenter-driven fragments. The first onCreateView inflates the subclass layout,
 * binds views, lets the subclass create its presenter and set up views, hooks pull-to-refresh to
 * updateViews(true), then loads with updateViews(false). The IBaseView callbacks set the
 * EmptyLayout's status for loading, network error and no data, and enable or stop the refresh
 * gesture to match. A retry from the error view loads again. Every message reuses one Toast.
 */
package com.valtatix.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.valtatix.utils.SwipeRefreshHelper;
import com.valtatix.widget.EmptyLayout;

/**
 * Fragment twin of BaseActivity: sets the layout, binds views, injects the presenter and wires the
 * empty layout and pull-to-refresh. If mEmptyLayout or mSwipeRefresh is null, the matching callbacks
 * do nothing.
 */
public abstract class BaseFragment<T extends IBasePresenter> extends RxFragment implements IBaseView, EmptyLayout.OnRetryListener {

    protected T mPresenter;
    protected EmptyLayout mEmptyLayout;
    SwipeRefreshLayout mSwipeRefresh;
    private View mRootView;
    private Toast mToast;

    protected abstract int attachLayoutRes();

    protected abstract void initInjector();

    protected abstract void initViews();

    protected abstract void updateViews(boolean isRefresh);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept, so a fragment that comes back is not inflated and loaded again.
        if (mRootView == null) {
            mRootView = inflater.inflate(attachLayoutRes(), container, false);
            // Binding comes before initInjector and initViews because subclasses use the bound
            // fields there, and before the refresh check, which needs mSwipeRefresh set.
            ButterKnife.bind(this, mRootView);
            initInjector();
            initViews();
            if (mSwipeRefresh != null) {
                SwipeRefreshHelper.init(mSwipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        updateViews(true);
                    }
                });
            }
            // The first load runs with isRefresh false after the presenter exists;
            // updateViews(true) is reserved for the pull gesture.
            updateViews(false);
        }
        return mRootView;
    }

    @Override
    public void showLoading() {
        if (mEmptyLayout != null) {
            // Refresh is turned off while the loading view is up, so a pull cannot start a second
            // load; hideLoading turns it back on and stops the spinner.
            mEmptyLayout.setEmptyStatus(1);
            SwipeRefreshHelper.enableRefresh(mSwipeRefresh, false);
        }
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
            SwipeRefreshHelper.enableRefresh(mSwipeRefresh, true);
            SwipeRefreshHelper.controlRefresh(mSwipeRefresh, false);
        }
    }

    @Override
    public void showNetError() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(2);
            // The retry listener is set with the error state, so a tap on the error view calls
            // onRetry, which loads again as a non-refresh.
            mEmptyLayout.setRetryListener(this);
        }
    }

    @Override
    public void showNodata() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(3);
        }
    }

    @Override
    public void onRetry() {
        updateViews(false);
    }

    @Override
    public void finishRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Returns RxFragment's lifecycle transformer, so a stream composed with it ends with this
        // fragment's lifecycle.
        return this.<T>bindToLifecycle();
    }

    public void showToast(String msg) {
        // The first message creates the Toast with the application context; later messages change
        // its text and show the same Toast again.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }
}
