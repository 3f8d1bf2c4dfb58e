// Stand-in for the unpublished com.dl7.recycler library (not served by any registry): only the members this app calls.
package com.dl7.recycler.listener;

/** Asked for the next page when the list has been shown to its last row. */
public interface OnRequestDataListener {
    void onLoadMore();
}
