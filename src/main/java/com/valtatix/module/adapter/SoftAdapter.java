/*
 * Binds each map's "name" into the one text view of the sort_item row; the context is the only
 * other state.
 */
package com.valtatix.module.adapter;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;

import java.util.Map;

public class SoftAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private  Context mcontext;

    public SoftAdapter(Context context) {
        super(context);

        this.mcontext = context;

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.sort_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {

        // A missing name key shows as "null".
        holder.setText(R.id.tv,item.get("name")+"");

    }


}
