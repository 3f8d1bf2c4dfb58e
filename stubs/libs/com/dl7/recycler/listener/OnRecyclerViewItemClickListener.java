// Stand-in for the unpublished com.dl7.recycler library (not served by any registry): only the members this app calls.
package com.dl7.recycler.listener;

import android.view.View;

/** Tap on a list row. position is the row's adapter position (a header, when present, is position 0). */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
