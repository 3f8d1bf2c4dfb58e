/*
 * A full-cover status view. setEmptyStatus shows it in one of three states and hide removes it. A
 * click on the status text is wired by the generated binding to onStatusClick, which passes it on
 * to the retry listener.
 */
package com.valtatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtatix.R;

/**
 * Covers a screen while it loads (1), after a network error with a tap to retry (2), or when there
 * is no data (3).
 */
public class EmptyLayout extends FrameLayout {
    ProgressBar mEmptyLoading;
    TextView mTvStatus;
    private OnRetryListener mOnRetryListener;
    private int mEmptyStatus;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this);
        // bind fills mEmptyLoading and mTvStatus from the inflated layout. It must run after
        // inflate, and setEmptyStatus relies on both fields.
        ButterKnife.bind(this);
    }

    public void setEmptyStatus(int emptyStatus) {
        mEmptyStatus = emptyStatus;
        setVisibility(VISIBLE);
        mEmptyLoading.setVisibility(emptyStatus == 1 ? VISIBLE : GONE);
        // Any value other than 1 or 2 shows the no-data text, for example 0 as well as 3.
        mTvStatus.setText(emptyStatus == 1 ? "加载中..." : emptyStatus == 2 ? "网络异常，点击重试" : "暂无数据");
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setRetryListener(OnRetryListener retryListener) {
        mOnRetryListener = retryListener;
    }

    /** Only the network error offers a retry. */
    void onStatusClick() {
        if (mEmptyStatus == 2 && mOnRetryListener != null) {
            mOnRetryListener.onRetry();
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
