package com.valtatix.widget.swipe.interfaces;

import com.valtatix.widget.swipe.SwipeLayout;
import com.valtatix.widget.swipe.util.Attributes;

import java.util.List;

/**
 * Opening and closing the swipe rows of a list, by adapter position or by layout.
 */
public interface SwipeItemMangerInterface {

    void openItem(int position);

    void closeItem(int position);

    /** Closes every open row except the one this layout shows. */
    void closeAllExcept(SwipeLayout layout);

    void closeAllItems();

    /** Adapter positions of the open rows. */
    List<Integer> getOpenItems();

    /** Row layouts now showing an open row. */
    List<SwipeLayout> getOpenLayouts();

    /** Forgets this layout, e.g. before its row is removed. */
    void removeShownLayouts(SwipeLayout layout);

    boolean isOpen(int position);

    Attributes.Mode getMode();

    void setMode(Attributes.Mode mode);
}
