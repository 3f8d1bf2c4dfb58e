/*
 * Binds each past consultation, a map from the server, to one row of item_history_consult, showing
 * the question text and the time it was added.
 */
package com.valtatix.module.adapter;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;

import java.util.Map;

/**
 * Past consultations on the doctor detail screen ("history" of doctor/detail): the question and
 * its time.
 */
public class HistoryConsultAdapter extends BaseQuickAdapter<Map<String, Object>> {

    public HistoryConsultAdapter(Context context) {
        super(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_history_consult;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        // Adding "" turns a missing key into the text "null" instead of throwing, and turns any
        // other value into its toString form.
        holder.setText(R.id.tv_content, item.get("content") + "");
        holder.setText(R.id.tv_time, item.get("addtime") + "");
    }
}
