// Stand-in for the unpublished me.zhouzhuo.zzsecondarylinkage library (not served by any registry): only the members this app calls.
package me.zhouzhuo.zzsecondarylinkage.adapter;

import android.content.Context;

import me.zhouzhuo.zzsecondarylinkage.viewholder.BaseListViewHolder;

import java.util.List;

/** Adapter of the left (menu) column. */
public abstract class LeftMenuBaseListAdapter<VH extends BaseListViewHolder, T> extends BaseMenuListAdapter<VH, T> {
    public LeftMenuBaseListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /** Drawable that marks the selected menu row. */
    public abstract int getIndicatorResId();
}
