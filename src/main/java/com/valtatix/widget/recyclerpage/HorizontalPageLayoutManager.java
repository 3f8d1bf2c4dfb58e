/*
 * One pixel offset, offsetX, decides every position. Pages lie pageWidth apart, and fill places
 * each item by its page, row and column, shifted left by offsetX. onLayoutChildren scraps all
 * children and refills. scrollHorizontallyBy clamps the offset, moves the attached children, then
 * calls fill to recycle the ones that left and add the ones that came in. Scrollbar extent and
 * range are counted in page widths.
 */
package com.valtatix.widget.recyclerpage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out in pages of rows x columns that follow each other horizontally, filling each page
 * row by row. A page is as wide as the RecyclerView (without padding) and each column gets an equal
 * share of it. Rows share the view's height, or, when the view wraps its content, are as tall as
 * the items. Use PagingScrollHelper to stop on whole pages.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    /** Horizontal scroll position in pixels from the left edge of the first page. */
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Values below 1 become 1, so perPage and columns are never zero in the divisions of fill
        // and pageCount.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // With no items the offset resets, so a later refill starts at the first page.
        if (state.getItemCount() == 0) {
            offsetX = 0;
            return;
        }
        // Shrinks the offset after items are removed. For example, 3 pages of 1000 px at offsetX
        // 2000 drop to 2 pages, whose maximum offset is 1000.
        offsetX = Math.min(offsetX, maxOffset(state));
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: width 1000 and 25 items at 2x3 give 5 pages and a maximum of 4000. At offsetX
        // 3900 a dx of 300 is clamped to 4000 and only 100 is returned, so the RecyclerView knows
        // it hit the edge.
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset(state)));
        int consumed = target - offsetX;
        offsetX = target;
        // Children move before fill runs, so their new bounds decide which ones are recycled.
        offsetChildrenHorizontal(-consumed);
        fill(recycler, state);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return pageCount(state) * pageWidth();
    }

    private int pageWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int pageCount(RecyclerView.State state) {
        int perPage = rows * columns;
        // Ceiling division: 7 items at 6 per page give (7 + 5) / 6 = 2 pages.
        return (state.getItemCount() + perPage - 1) / perPage;
    }

    private int maxOffset(RecyclerView.State state) {
        return Math.max(0, (pageCount(state) - 1) * pageWidth());
    }

    /**
     * Recycles the children that have left the page window and adds the items of the pages it now
     * shows that are not attached yet.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // The loop walks backwards so that removing a child does not shift the indices still to be
        // visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getDecoratedRight(child) <= left || getDecoratedLeft(child) >= right) {
                removeAndRecycleView(child, recycler);
            }
        }
        int pageWidth = pageWidth();
        // Before the view has a width nothing can be placed, and this return keeps pageWidth out
        // of the divisions below.
        if (pageWidth == 0) {
            return;
        }
        // Marks the positions that survived recycling, so the loop below adds only missing items.
        boolean[] attached = new boolean[state.getItemCount()];
        for (int i = 0; i < getChildCount(); i++) {
            int position = getPosition(getChildAt(i));
            if (position >= 0 && position < attached.length) {
                attached[position] = true;
            }
        }
        int perPage = rows * columns;
        int cellWidth = pageWidth / columns;
        // These are the pages the visible window overlaps. Width 1000 at offsetX 1500 gives pages
        // 1 and 2; at offsetX 1000 both are page 1.
        int firstPage = offsetX / pageWidth;
        int lastPage = (offsetX + pageWidth - 1) / pageWidth;
        int end = Math.min(state.getItemCount(), (lastPage + 1) * perPage);
        Rect insets = new Rect();
        for (int position = firstPage * perPage; position < end; position++) {
            if (attached[position]) {
                continue;
            }
            int page = position / perPage;
            // With 2 rows and 3 columns, position 10 is on page 1 in slot 4, which is row 1,
            // column 1. position % columns works because each page holds whole rows.
            int row = (position % perPage) / columns;
            int column = position % columns;
            View child = recycler.getViewForPosition(position);
            addView(child);
            calculateItemDecorationsForChild(child, insets);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    Math.max(0, cellWidth - insets.left - insets.right), View.MeasureSpec.EXACTLY);
            int heightSpec;
            // A fixed height is split evenly among the rows. Otherwise the item's own layout
            // height decides, within the view's limits.
            if (getHeightMode() == View.MeasureSpec.EXACTLY) {
                int rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
                heightSpec = View.MeasureSpec.makeMeasureSpec(
                        Math.max(0, rowHeight - insets.top - insets.bottom), View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(),
                        getPaddingTop() + getPaddingBottom() + insets.top + insets.bottom,
                        child.getLayoutParams().height, false);
            }
            child.measure(widthSpec, heightSpec);
            int cellHeight = getDecoratedMeasuredHeight(child);
            // Example: left 0, cellWidth 333, offsetX 1000, page 1, column 2 gives x = 0 + 1000 -
            // 1000 + 666 = 666.
            int x = left + page * pageWidth - offsetX + column * cellWidth;
            int y = getPaddingTop() + row * cellHeight;
            layoutDecorated(child, x, y, x + cellWidth, y + cellHeight);
        }
    }
}
