/*
 * Records open rows by adapter position rather than by view, because row layouts are recycled
 * across positions. bind attaches the shared settle listener to each row's SwipeLayout and maps
 * that layout to its current position. User drags report back through that listener, while
 * openItem, closeItem and the close-all methods change the set and animate every mapped layout. A
 * position opened while off screen is only recorded, and is applied without animation when a
 * layout is next bound to it.
 */
package com.valtatix.widget.swipe;

import android.view.View;

import com.valtatix.widget.swipe.interfaces.SwipeAdapterInterface;
import com.valtatix.widget.swipe.interfaces.SwipeItemMangerInterface;
import com.valtatix.widget.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps which rows of an adapter are open, by adapter position, so that a recycled row layout
 * shows the state of the row it is bound to.
 */
public class SwipeItemMangerImpl implements SwipeItemMangerInterface {
    private final SwipeAdapterInterface adapter;
    private Attributes.Mode mode = Attributes.Mode.Multiple;
    /**
     * Adapter positions now open, kept apart from the layouts so the state survives recycling;
     * bind reads its answer from here.
     */
    private final Set<Integer> openPositions = new HashSet<>();
    /** The row layouts bound so far, each with the position it shows now. */
    private final Map<SwipeLayout, Integer> shownLayouts = new HashMap<>();

    /**
     * Shared by all bound layouts: when a drag or slide settles, the layout's current position is
     * added to or removed from the open set; a layout that was never bound, or was removed, is
     * ignored.
     */
    private final SwipeLayout.OnSettleListener settleListener = new SwipeLayout.OnSettleListener() {
        @Override
        public void onSettled(SwipeLayout layout, boolean open) {
            Integer position = shownLayouts.get(layout);
            if (position == null) {
                return;
            } else if (open) {
                openPositions.add(position);
            } else {
                openPositions.remove(position);
            }
        }
    };

    public SwipeItemMangerImpl(SwipeAdapterInterface adapter) {
        this.adapter = adapter;
    }

    /**
     * Call from the adapter's bind: finds the row's SwipeLayout in view and shows the position's
     * open state on it, without animation.
     */
    public void bind(View view, int position) {
        View found = view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (!(found instanceof SwipeLayout)) {
            return;
        }
        SwipeLayout layout = (SwipeLayout) found;
        layout.settleListener = settleListener;
        // setOpen without animation reports no settle, so this step leaves the open set as it is.
        layout.setOpen(openPositions.contains(position), false);
        // For a recycled layout, put replaces its old position, so later lookups see only the row
        // it shows now.
        shownLayouts.put(layout, position);
    }

    @Override
    public void openItem(int position) {
        openPositions.add(position);
        for (Map.Entry<SwipeLayout, Integer> entry : shownLayouts.entrySet()) {
            if (entry.getValue() == position) {
                entry.getKey().setOpen(true, true);
            }
        }
    }

    @Override
    public void closeItem(int position) {
        openPositions.remove(position);
        for (Map.Entry<SwipeLayout, Integer> entry : shownLayouts.entrySet()) {
            if (entry.getValue() == position) {
                entry.getKey().setOpen(false, true);
            }
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        Integer kept = shownLayouts.get(layout);
        // Clearing first also drops positions whose rows are off screen; the kept position
        // survives only if that row is open, so a layout mapped to 4 and open leaves the set as
        // {4}.
        openPositions.clear();
        if (kept != null && layout.isOpen()) {
            openPositions.add(kept);
        }
        for (SwipeLayout shown : shownLayouts.keySet()) {
            if (shown != layout) {
                shown.setOpen(false, true);
            }
        }
    }

    @Override
    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout shown : shownLayouts.keySet()) {
            shown.setOpen(false, true);
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        // A copy in no fixed order, so callers cannot change the set.
        return new ArrayList<>(openPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> layouts = new ArrayList<>();
        for (SwipeLayout shown : shownLayouts.keySet()) {
            if (shown.isOpen()) {
                layouts.add(shown);
            }
        }
        return layouts;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
        // Detaching the listener keeps later settles of this layout from touching the open set.
        layout.settleListener = null;
    }

    @Override
    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }
}
