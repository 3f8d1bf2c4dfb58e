package com.valtatix.widget.recyclerpage;

import android.support.v7.widget.RecyclerView;

/**
 * Decoration type of the paged grid. The screens only declare a field of this type and never add
 * one, so it keeps the default behaviour: no offsets and nothing drawn.
 */
public class PagingItemDecoration extends RecyclerView.ItemDecoration {
}
