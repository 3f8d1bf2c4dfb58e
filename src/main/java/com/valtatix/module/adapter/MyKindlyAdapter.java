/*
 * Binds one map per row into a list of entries that each carry a sender's name, a follow state, an
 * optional message, a time, a hospital, a department, a gift type, an amount and an avatar. The
 * base adapter inflates the row layout and calls convert for each item. Convert reads fixed keys
 * from the map and writes them into the row's views. The image options are built once and shared
 * by every row: the logo shows while loading, on failure and for an empty URI, and results are
 * cached in memory and on disk.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

public class MyKindlyAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private  Context mcontext;
    private  DisplayImageOptions options;

    public MyKindlyAdapter(Context context) {
        super(context);

        this.mcontext = context;
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .showImageOnLoading(R.drawable.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.mykindly_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
       // Appending "" turns any value into text, so an absent key shows as the word "null".
       holder.setText(R.id.title,item.get("truename")+"");
        String attention=Utils.formatId(item.get("doctor_follow")+"");
        // Only a formatted value of exactly "0" gives the "关注" (follow) label. Any other value,
        // including "null", shows "已关注" (followed).
        if(attention.equals("0")) {
            holder.setText(R.id.attention, "关注");
            holder.setBackgroundRes(R.id.attention,R.drawable.tex_o_shape);
        } else {
            holder.setText(R.id.attention, "已关注");
            holder.setBackgroundRes(R.id.attention,R.drawable.tex_g_shape);
        }
        // Both branches write leave_word, so a recycled row never keeps an earlier message. An
        // empty content shows "未留言" (no message); otherwise the label is "留言:" and the text
        // follows it.
        if(item.get("content").equals("")) {
            holder.setText(R.id.message,"未留言");
            holder. setText(R.id.leave_word,"");
        } else {
            holder. setText(R.id.message,"留言:");
            holder. setText(R.id.leave_word,item.get("content")+"");
        }
        holder.setText(R.id.time,item.get("addtime")+"");
        holder.setText(R.id.hspname,item.get("hospname")+"");
        holder.setText(R.id.keshi,item.get("departname")+"");
        // The type name gets the prefix "送" (give), so a type "X" shows as "送X".
        holder.setText(R.id.kind_type,"送"+item.get("moneytype_name")+"");
        holder.setText(R.id.price,item.get("money")+"");
        String pic=item.get("face")+"";
        // An empty face URL passes null, so the loader shows the logo set for an empty URI in
        // place of the recycled view's old picture.
        if(pic.length()>0) {
            ImageLoader.getInstance().displayImage(pic, (CircleImageView) holder.getView(R.id.iv_logo), options);
        } else {
            ImageLoader.getInstance().displayImage(null, (CircleImageView) holder.getView(R.id.iv_logo), options);
        }
    }




}
