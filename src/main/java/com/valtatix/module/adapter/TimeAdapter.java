/*
 * Shows a list of strings, one per row, each written into the tv text view of time_item. The date
 * passed to setThisDate is only stored.
 */
package com.valtatix.module.adapter;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;

public class TimeAdapter extends BaseQuickAdapter<String> {

    private Context mcontext;
    private String date;
    public TimeAdapter(Context context) {
        super(context);
        this.mcontext=context;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.time_item;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final String item) {
        holder.setText(R.id.tv,item);
    }

    public void setThisDate(String date)
    {
        this.date=date;
    }
}
