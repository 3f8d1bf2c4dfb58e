/*
 * Fills the shop's right-hand list for the selected category, showing a circular logo loaded from
 * a URL and a name on each row. bindView looks up the two views once per row, and bindData fills
 * them for a given position.
 */
package com.valtatix.module.main.shop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.zhouzhuo.zzsecondarylinkage.adapter.RightMenuBaseListAdapter;

public class RightContentListAdapter extends RightMenuBaseListAdapter<RightListViewHolder, RightItem> {

    public RightContentListAdapter(Context context, List<RightItem> list) {
        super(context, list);
    }

    @Override
    public RightListViewHolder getViewHolder() {
        return new RightListViewHolder();
    }

    @Override
    public void bindView(RightListViewHolder holder, View itemView) {
        holder.iv = (CircleImageView) itemView.findViewById(R.id.circle_logo);
        holder.textView = (TextView) itemView.findViewById(R.id.name);
    }

    @Override
    public void bindData(RightListViewHolder holder, int position) {
        // The picture string goes to the image loader as given; an entry whose map had no
        // "attachment" arrives here as the text "null".
        ImageLoader.getInstance().displayImage(getItem(position).getPic(), holder.iv);
        holder.textView.setText(getItem(position).getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.right_layout_item;
    }


}
