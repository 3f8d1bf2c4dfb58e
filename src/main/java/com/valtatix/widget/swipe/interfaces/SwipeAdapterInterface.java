package com.valtatix.widget.swipe.interfaces;

/**
 * What a list adapter with swipe rows tells its SwipeItemMangerImpl.
 */
public interface SwipeAdapterInterface {

    /** Id of the SwipeLayout inside the row at this position. */
    int getSwipeLayoutResourceId(int position);

    /** Rebinds every row. */
    void notifyDatasetChanged();
}
