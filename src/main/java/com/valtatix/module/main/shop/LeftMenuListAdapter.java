/*
 * Fills the shop's left category menu. It supplies the row layout and the selection indicator
 * drawable, finds each row's name view once in bindView, and bindData writes the category name for
 * a given position.
 */
package com.valtatix.module.main.shop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valtatix.R;

import java.util.List;

import me.zhouzhuo.zzsecondarylinkage.adapter.LeftMenuBaseListAdapter;

public class LeftMenuListAdapter extends LeftMenuBaseListAdapter<LeftListViewHolder, LeftItem> {


    public LeftMenuListAdapter(Context context, List<LeftItem> list) {
        super(context, list);
    }

    @Override
    public LeftListViewHolder getViewHolder() {
        return new LeftListViewHolder();
    }

    @Override
    public void bindView(LeftListViewHolder holder, View itemView) {
        // bindData relies on this lookup, so tvname stays null if the row layout has no R.id.name.
        holder.tvname = (TextView) itemView.findViewById(R.id.name);
    }

    @Override
    public void bindData(LeftListViewHolder holder, int position) {
        holder.tvname.setText(list.get(position).getName());
    }

    @Override
    public int getIndicatorResId() {
        return R.drawable.list_select;
    }

    @Override
    public int getLayoutId() {
        return R.layout.left_layout_item;
    }
}
