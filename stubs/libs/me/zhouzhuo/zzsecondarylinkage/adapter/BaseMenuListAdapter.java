// Stand-in for the unpublished me.zhouzhuo.zzsecondarylinkage library (not served by any registry): only the members this app calls.
package me.zhouzhuo.zzsecondarylinkage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import me.zhouzhuo.zzsecondarylinkage.viewholder.BaseListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter shared by both columns: inflates getLayoutId() once per row, lets bindView(..)
 * find the row's views into a holder (kept as the row's tag), then bindData(..) fills it.
 */
public abstract class BaseMenuListAdapter<VH extends BaseListViewHolder, T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public BaseMenuListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list != null ? list : new ArrayList<T>();
    }

    public abstract int getLayoutId();

    public abstract VH getViewHolder();

    public abstract void bindView(VH holder, View itemView);

    public abstract void bindData(VH holder, int position);

    /** Shows another list (the given list itself, not a copy). */
    public void setList(List<T> list) {
        this.list = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            holder = getViewHolder();
            bindView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindData(holder, position);
        return convertView;
    }
}
