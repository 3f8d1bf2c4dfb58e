package com.valtatix.module.base;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Fragment base that tells its page when it is seen: once the first time, and on every change
 * between shown and hidden.
 */
public abstract class MyBaseFragment extends RxFragment {
    private boolean isFirstVisible = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isHidden()) {
            visibleChanged(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getView() != null) {
            visibleChanged(!hidden);
        }
    }

    private void visibleChanged(boolean isVisible) {
        if (isVisible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(isVisible);
    }

    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
