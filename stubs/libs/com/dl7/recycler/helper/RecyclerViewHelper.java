// Stand-in for the unpublished com.dl7.recycler library (not served by any registry): only the members this app calls.
package com.dl7.recycler.helper;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * One-call set-up of a RecyclerView: layout manager, item animator, optional dividers (added once
 * per view, so calling again after a reload does not stack them), adapter.
 */
public class RecyclerViewHelper {
    private RecyclerViewHelper() {
    }

    /** Vertical list. */
    public static void initRecyclerViewV(Context context, RecyclerView view, boolean isDivided,
                                         RecyclerView.Adapter<?> adapter) {
        init(context, view, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false),
                isDivided, DividerItemDecoration.VERTICAL, adapter);
    }

    /** Horizontal list. */
    public static void initRecyclerViewH(Context context, RecyclerView view, boolean isDivided,
                                         RecyclerView.Adapter<?> adapter) {
        init(context, view, new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false),
                isDivided, DividerItemDecoration.HORIZONTAL, adapter);
    }

    /** Grid with the given number of columns. */
    public static void initRecyclerViewG(Context context, RecyclerView view, boolean isDivided,
                                         RecyclerView.Adapter<?> adapter, int column) {
        init(context, view, new GridLayoutManager(context, column), isDivided,
                DividerItemDecoration.VERTICAL, adapter);
    }

    private static void init(Context context, RecyclerView view, RecyclerView.LayoutManager manager,
                             boolean isDivided, int orientation, RecyclerView.Adapter<?> adapter) {
        view.setLayoutManager(manager);
        view.setItemAnimator(new DefaultItemAnimator());
        if (isDivided && view.getItemDecorationCount() == 0) {
            view.addItemDecoration(new DividerItemDecoration(context, orientation));
        }
        view.setAdapter(adapter);
    }
}
