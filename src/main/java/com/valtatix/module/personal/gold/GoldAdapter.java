/*
 * Renders gold-coin detail rows for GoldListActivity. Each item is a server map, and convert
 * writes its typename, addtime and curval values into the gold_item row layout.
 */
package com.valtatix.module.personal.gold;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;
import com.valtatix.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 金币明细
 */
public class GoldAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private Context mcontext;
    List<Map<String, Object>> mlist;

    public GoldAdapter(Context mcontext, List<Map<String, Object>> list) {
        super(mcontext);
        this.mcontext = mcontext;
        this.mlist = list;
    }

    protected int attachLayoutRes() {
        return R.layout.gold_item;
    }

    protected void convert(BaseViewHolder baseViewHolder, Map<String, Object> data) {
        baseViewHolder.getAdapterPosition();
        baseViewHolder.setText(R.id.name, data.get("typename") + "");
        baseViewHolder.setText(R.id.time, data.get("addtime") + "");
        // Values are joined with an empty string, so a missing key shows as the text null; curval
        // goes through Utils.formatId and is shown with a leading plus.
        baseViewHolder.setText(R.id.content, "+" + Utils.formatId(data.get("curval") + ""));
    }
}
