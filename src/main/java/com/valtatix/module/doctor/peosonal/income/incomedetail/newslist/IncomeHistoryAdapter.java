/*
 * Binds each income record map to one row of the layout: the "typename", "addtime" and "curval"
 * values fill the content, time and money text views.
 */
package com.valtatix.module.doctor.peosonal.income.incomedetail.newslist;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;

import java.util.Map;

public class IncomeHistoryAdapter extends BaseQuickAdapter<Map<String,Object>> {

    private Context mcontext;

    public IncomeHistoryAdapter(Context context) {
        super(context);
        this.mcontext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, Map<String,Object> item) {
        int position = holder.getAdapterPosition();
        String status = item.get("cardnum")+"";
            // Each value becomes text by concatenation, so a missing key shows as "null" rather
            // than throwing.
            holder.setText(R.id.content, item.get("typename") + "");
            holder.setText(R.id.time, item.get("addtime") + "");
            holder.setText(R.id.money, "" + item.get("curval"));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.doctor_drawcash_history_item;
    }

}
