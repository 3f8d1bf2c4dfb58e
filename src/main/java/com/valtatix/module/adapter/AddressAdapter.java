/*
 * Binds saved addresses to swipe rows. Each row's check state is kept in a Boolean list that the
 * caller owns, indexed like the address list. A tap on a check box rewrites the whole flag list
 * and redraws every row. A tap on delete removes the address from the database and has the address
 * screen reload. The swipe item manager tracks which rows are open across recycling.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.view.View;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.DB.AddressDao;
import com.valtatix.R;
import com.valtatix.bean.AddressModel;
import com.valtatix.module.main.longdistance.AddressListActivity;
import com.valtatix.widget.materialdesign.CheckBox;
import com.valtatix.widget.swipe.SwipeItemMangerImpl;
import com.valtatix.widget.swipe.SwipeLayout;
import com.valtatix.widget.swipe.interfaces.SwipeAdapterInterface;
import com.valtatix.widget.swipe.util.Attributes;

import java.util.List;

/**
 * Saved addresses with one check box each (at most one ticked, flags in the caller's isClicks,
 * one per row) and a swipe-to-reveal delete that removes the address from test.db.
 */
public class AddressAdapter extends BaseQuickAdapter<AddressModel> implements SwipeAdapterInterface {
    /**
     * Must stay as long as the data list and in the same order, because each row reads and writes
     * isClicks at its adapter position.
     */
    private final List<Boolean> isClicks;
    /**
     * Given this adapter so the manager can ask it for the swipe layout id and call
     * notifyDatasetChanged.
     */
    private final SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    public AddressAdapter(Context context, List<AddressModel> list, List<Boolean> isClicks) {
        super(context, list);
        this.isClicks = isClicks;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_address;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AddressModel item) {
        final int position = holder.getAdapterPosition();
        holder.setText(R.id.tv_address, item.getCity() + " " + item.getArea());
        ((SwipeLayout) holder.getView(R.id.swipe)).setShowMode(SwipeLayout.ShowMode.LayDown);
        final CheckBox cb = holder.getView(R.id.checkBox);
        // Set on every bind because row views are recycled and would otherwise show another row's
        // tick.
        cb.setChecked(isClicks.get(position));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking a row clears the others; ticking the ticked row clears it.
                boolean checked = !isClicks.get(position);
                // Example: the flags are [false, true, false] and row 0 is tapped. checked becomes
                // true, all flags are cleared, and the result is [true, false, false]. Tapping row
                // 0 again leaves [false, false, false].
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                isClicks.set(position, checked);
                notifyDataSetChanged();
            }
        });
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen then reloads from test.db and builds a new adapter and flags.
                AddressDao.getInstance().deleteOne(item);
                AddressListActivity.getInstance().update();
            }
        });
        // Registers this row's view at its position with the manager, so its open or closed state
        // follows the position and not the recycled view.
        mItemManger.bind(holder.getConvertView(), position);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * The SwipeAdapterInterface method (lowercase "s"); it forwards to the RecyclerView adapter's
     * own notifyDataSetChanged.
     */
    @Override
    public void notifyDatasetChanged() {
        notifyDataSetChanged();
    }

    /**
     * Passes the mode to the swipe manager, which applies it to the rows it has bound.
     */
    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
