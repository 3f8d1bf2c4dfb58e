/*
 * Serves a list of fragment pages and their titles to a ViewPager and keeps each fragment's item
 * id stable across setItems calls. FragmentPagerAdapter finds its cached fragments by getItemId. A
 * fragment that stays in the list keeps its id even if it moves, and a new fragment gets a fresh
 * id from a counter instead of its position.
 */
package com.valtatix.module.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages of fragments with their tab titles; setItems gives both, in the same order.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Keyed by identity rather than equals, so each fragment object keeps its own id.
     */
    private final Map<Fragment, Long> ids = new IdentityHashMap<>();
    private long nextId;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<? extends Fragment> fragments, List<String> titles) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        Map<Fragment, Long> kept = new IdentityHashMap<>();
        for (Fragment fragment : this.fragments) {
            // Example: ids held A→0 and B→1, and nextId is 2; setItems(B, C) keeps B→1, gives C→2
            // and leaves nextId at 3, and A's entry is dropped.
            kept.put(fragment, ids.containsKey(fragment) ? ids.get(fragment) : nextId++);
        }
        ids.clear();
        ids.putAll(kept);
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ids.get(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // A fragment no longer in the list reports POSITION_NONE, so the pager removes its page. A
        // kept fragment reports its current index, so the pager can move it.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
