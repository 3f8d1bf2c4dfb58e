/*
 * Fills one review row of the evaluation_item layout from a map of review fields, setting the
 * nickname, content, time and a star rating.
 */
package com.valtatix.module.doctor.details;

import android.content.Context;
import android.widget.RatingBar;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtatix.R;
import com.valtatix.utils.Utils;

import java.util.Map;

public class ReviewAdapter extends BaseQuickAdapter<Map<String, Object>> {

    //图片加载进行配置
    private DisplayImageOptions options;
    private android.content.Context mcontext;

    public ReviewAdapter(android.content.Context context) {
        super(context);
        mcontext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Map<String, Object>map) {
        // Concatenating with an empty string turns a missing key into the text "null" rather than
        // throwing.
        holder.setText(R.id.name,""+map.get("nick"));
        holder.setText(R.id.content,""+map.get("content"));
        holder.setText(R.id.time,""+map.get("addtime"));
        // starscore goes through Utils.formatId, is parsed as an int and is mapped by
        // Utils.getrating to the bar's value; if the result is not numeric, parseInt throws
        // NumberFormatException.
        float star=Utils.getrating(Integer.parseInt(Utils.formatId(""+map.get("starscore"))));
        RatingBar ratingBar=holder.getView(R.id.ratingbar);
        ratingBar.setRating(star);

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.evaluation_item;
    }
}
