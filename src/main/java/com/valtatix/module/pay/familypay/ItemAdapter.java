/*
 * Adapter for the package grid: each row shows an item's price and name and is styled by the flag
 * at the same position in the isClicks list shared with FamilyPayActivity.
 */
package com.valtatix.module.pay.familypay;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;

import java.util.List;
import java.util.Map;

public class ItemAdapter extends BaseQuickAdapter<Map<String, Object>> {
    private Context mcontext;
    /**
     * Holds the caller's list itself, so the caller must keep its size equal to the item count.
     */
    private List<Boolean> isClicks;

    public ItemAdapter(Context context, List<Boolean> isClicks) {
        super(context);
        this.mcontext = context;
        this.isClicks = isClicks;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        // Shows "price(name)", e.g. 30 and Basic give "30(Basic)"; a missing entry appears as
        // "null".
        holder.setText(R.id.tv, item.get("price") + "(" + item.get("name") + ")");
        // Selected rows get viewshape and colorPrimary text, and all others get viewwshape and
        // myblack.
        if (isClicks.get(holder.getAdapterPosition())) {
            holder.setBackgroundRes(R.id.tv, R.drawable.viewshape);
            holder.setTextColor(R.id.tv, mcontext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.setBackgroundRes(R.id.tv, R.drawable.viewwshape);
            holder.setTextColor(R.id.tv, mcontext.getResources().getColor(R.color.myblack));
        }
    }
}
