package com.valtatix.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;
import com.valtatix.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * Gift amounts (rewardmoneyList: name, and code = the amount in yuan) as tiles. The caller's
 * isClicks holds one flag per tile and marks the chosen one, shown in the primary colour.
 */
public class KindlyAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private final List<Boolean> isClicks;

    public KindlyAdapter(Context context, List<Map<String, Object>> list, List<Boolean> isClicks) {
        super(context, list);
        this.isClicks = isClicks;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_kindly;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        int position = holder.getAdapterPosition();
        boolean chosen = position < isClicks.size() && isClicks.get(position);
        int color = chosen ? ContextCompat.getColor(mContext, R.color.colorPrimary) : Color.DKGRAY;
        holder.setText(R.id.tv_name, item.get("name") + "");
        holder.setText(R.id.tv_price, Utils.formatId(item.get("code") + "") + "元");
        holder.setTextColor(R.id.tv_name, color);
        holder.setTextColor(R.id.tv_price, color);
    }
}
