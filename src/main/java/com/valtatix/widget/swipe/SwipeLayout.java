package com.valtatix.widget.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * List row that slides to the left to uncover a view under it. It holds two children: the first is
 * the bottom view (such as a delete button), kept at the right edge; the last is the surface, the
 * row itself, which needs an opaque background. A drag moves the surface by at most the bottom
 * view's width; on release it settles open or closed (a fling decides, else the nearer state).
 */
public class SwipeLayout extends FrameLayout {

    /** How the bottom view is shown. */
    public enum ShowMode {
        /** The bottom view stays in place under the row and is uncovered as the surface slides. */
        LayDown
    }

    /** Told when the row has settled open or closed; used by SwipeItemMangerImpl. */
    interface OnSettleListener {
        void onSettled(SwipeLayout layout, boolean open);
    }

    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.LayDown;
    /** The surface's distance from its closed place: 0 when closed, minus the range when open. */
    private int surfaceOffset;
    private boolean open;
    OnSettleListener settleListener;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        requestLayout();
    }

    boolean isOpen() {
        return open;
    }

    /**
     * Opens or closes the row; without animation the surface jumps there at once, unreported.
     */
    void setOpen(boolean open, boolean animate) {
        View surface = surface();
        int target = open ? -range() : 0;
        if (animate && surface != null && ViewCompat.isLaidOut(this)) {
            if (dragHelper.smoothSlideViewTo(surface, surface.getLeft() - surfaceOffset + target,
                    surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            return;
        }
        // A slide stopped here is not reported: the state set now replaces it.
        OnSettleListener listener = settleListener;
        settleListener = null;
        dragHelper.abort();
        settleListener = listener;
        this.open = open;
        if (surface != null) {
            surface.offsetLeftAndRight(target - surfaceOffset);
        }
        surfaceOffset = target;
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View bottom() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    /** How far the surface can slide: the bottom view's width. */
    private int range() {
        View bottom = bottom();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View under = bottom();
        if (under != null && showMode == ShowMode.LayDown) {
            int edge = getWidth() - getPaddingRight();
            under.layout(edge - under.getMeasuredWidth(), under.getTop(), edge, under.getBottom());
        }
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            surfaceOffset = open ? -range() : 0;
        }
        View surface = surface();
        if (surface != null) {
            surface.offsetLeftAndRight(surfaceOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            // A drag is no tap: the row's own click handling is cancelled.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        } else {
            super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == surface() && range() > 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return range();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closed = child.getLeft() - surfaceOffset;
            return Math.max(closed - range(), Math.min(left, closed));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            surfaceOffset += dx;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            boolean toOpen = xvel < 0 || (xvel == 0 && surfaceOffset < -range() / 2);
            int closed = child.getLeft() - surfaceOffset;
            dragHelper.settleCapturedViewAt(toOpen ? closed - range() : closed, child.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (state == ViewDragHelper.STATE_IDLE) {
                open = surfaceOffset < 0;
                if (settleListener != null) {
                    settleListener.onSettled(SwipeLayout.this, open);
                }
            }
        }
    }
}
