package com.valtatix.widget.recyclerpage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Makes a RecyclerView stop on whole pages, a page being the view's own width (or height, for a
 * vertical list). A fling moves one page from where the drag began; a slow drag settles on the
 * nearest page. When the page changes, onPageChange gets its index, if the RecyclerView's context
 * (its screen) implements onPageChangeListener.
 */
public class PagingScrollHelper {

    /** Told the index of the page the list has settled on. */
    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private onPageChangeListener listener;
    private int dragStartOffset;
    private int currentPage;
    /** True while a page snap runs, so that its end is reported rather than snapped again. */
    private boolean snapping;

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int size = pageSize();
            if (size <= 0 || maxOffset() <= 0) {
                return false;
            }
            int velocity = isHorizontal() ? velocityX : velocityY;
            int page = dragStartOffset / size + (velocity > 0 ? 1 : -1);
            snapping = scrollToOffset(page * size);
            return snapping;
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            int size = pageSize();
            if (size <= 0) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                dragStartOffset = offset();
                snapping = false;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!snapping && scrollToOffset(Math.round(offset() / (float) size) * size)) {
                    snapping = true;
                    return;
                }
                snapping = false;
                int offset = offset();
                int page = offset >= maxOffset() ? (maxOffset() + size - 1) / size
                        : Math.round(offset / (float) size);
                if (page != currentPage) {
                    currentPage = page;
                    if (listener != null) {
                        listener.onPageChange(page);
                    }
                }
            }
        }
    };

    /**
     * Pages this RecyclerView (instead of any set up before). Its layout manager may be set later.
     */
    public void setUpRecycleView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(flingListener);
        recyclerView.addOnScrollListener(scrollListener);
        Context context = recyclerView.getContext();
        listener = context instanceof onPageChangeListener ? (onPageChangeListener) context : null;
        currentPage = 0;
    }

    private boolean isHorizontal() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager != null && manager.canScrollHorizontally();
    }

    private int pageSize() {
        return isHorizontal()
                ? recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()
                : recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
    }

    private int offset() {
        return isHorizontal() ? recyclerView.computeHorizontalScrollOffset()
                : recyclerView.computeVerticalScrollOffset();
    }

    private int maxOffset() {
        return isHorizontal()
                ? recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent()
                : recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
    }

    /**
     * Smoothly scrolls to the offset, kept within the list; returns false when already there.
     */
    private boolean scrollToOffset(int target) {
        int distance = Math.max(0, Math.min(target, maxOffset())) - offset();
        if (distance == 0) {
            return false;
        }
        if (isHorizontal()) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
        return true;
    }
}
