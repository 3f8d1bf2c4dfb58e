package com.valtatix.module.adapter;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;

import java.util.Map;

/**
 * The kinds of consultation (member/consult without stypeid), one row per kind showing its name.
 */
public class ConsultAdapter extends BaseQuickAdapter<Map<String, Object>> {

    public ConsultAdapter(Context context) {
        super(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_consult;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        holder.setText(R.id.tv_name, item.get("name") + "");
    }
}
