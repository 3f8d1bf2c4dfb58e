/*
 * Fills one row per withdrawal record map with the bank name and masked card number, the time and
 * the amount.
 */
package com.valtatix.module.doctor.peosonal.income.drawcashistory;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;

import java.util.Map;

public class DrawHistoryAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private Context mcontext;

    public DrawHistoryAdapter(Context context) {
        super(context);
        this.mcontext = context;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.doctor_drawcash_history_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        helper.getAdapterPosition();
        // For a cardnum of "6222000012345678", the substring keeps "5678", and the row reads as
        // the bank name followed by " ****5678".
        String bankcard = item.get("cardnum") + "";
        // show only the last four digits of the card number
        helper.setText(R.id.content,item.get("bankname") + " ****" + bankcard.substring(bankcard.length() - 4, bankcard.length()));
        // Time and amount are shown as the text of whatever the map holds.
        helper.setText(R.id.time, item.get("addtime") + "");
        helper.setText(R.id.money, item.get("curmoney") + "");
    }
}
