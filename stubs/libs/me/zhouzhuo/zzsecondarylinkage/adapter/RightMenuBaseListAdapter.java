// Stand-in for the unpublished me.zhouzhuo.zzsecondarylinkage library (not served by any registry): only the members this app calls.
package me.zhouzhuo.zzsecondarylinkage.adapter;

import android.content.Context;

import me.zhouzhuo.zzsecondarylinkage.viewholder.BaseListViewHolder;

import java.util.List;

/** Adapter of the right (content) column. */
public abstract class RightMenuBaseListAdapter<VH extends BaseListViewHolder, T> extends BaseMenuListAdapter<VH, T> {
    public RightMenuBaseListAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
