/*
 * Lists saved patients as rows with name, sex and age, a check box for a single choice and a
 * delete button uncovered by swiping. The caller's isClicks list must stay index-aligned with the
 * patient list. convert reads the flag at the row's position, a check box tap rewrites every flag
 * so only that position is true, and delete removes that same position from both lists.
 * SwipeItemMangerImpl tracks the swipe state of each row bound to it. The SwipeAdapterInterface
 * methods give it the swipe layout id and a way to refresh the list.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.view.View;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.DB.PatientDao;
import com.valtatix.R;
import com.valtatix.bean.Patient;
import com.valtatix.widget.materialdesign.CheckBox;
import com.valtatix.widget.swipe.SwipeItemMangerImpl;
import com.valtatix.widget.swipe.SwipeLayout;
import com.valtatix.widget.swipe.interfaces.SwipeAdapterInterface;
import com.valtatix.widget.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved patients (PatientAdapter's rows) as a single choice: the caller's isClicks holds one flag
 * per row and a tap moves the one true flag. A swipe uncovers a delete that removes the patient
 * from test.db and the row, with its flag, from both lists.
 */
public class MemberAdapter extends BaseQuickAdapter<Patient> implements SwipeAdapterInterface {
    private final List<Patient> list;
    private final List<Boolean> isClicks;
    private final SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    public MemberAdapter(Context context, List<Patient> list, List<Boolean> isClicks) {
        super(context, list);
        // A null list is replaced by an empty one, so the delete handler can call remove on it;
        // the super constructor still received the original argument.
        this.list = list != null ? list : new ArrayList<Patient>();
        this.isClicks = isClicks;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_member;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Patient item) {
        // The position is read once per bind and captured by both click handlers below, so they
        // act on the index the row had when it was drawn.
        final int position = holder.getAdapterPosition();
        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.sex, item.getSex());
        holder.setText(R.id.age, item.getAge() + "岁");
        ((SwipeLayout) holder.getView(R.id.swipe)).setShowMode(SwipeLayout.ShowMode.LayDown);
        ((CheckBox) holder.getView(R.id.checkBox)).setChecked(isClicks.get(position));
        holder.setOnClickListener(R.id.checkBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with three rows and a tap on row 1, the flags become false, true,
                // false; notifyDataSetChanged then redraws every check box from them.
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, i == position);
                }
                notifyDataSetChanged();
            }
        });
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientDao.getInstance().deleteOne(item);
                // Open rows are closed before the lists shrink, so the swipe manager holds no open
                // state for the removed position.
                mItemManger.closeAllItems();
                list.remove(position);
                isClicks.remove(position);
                updateItems(list);
            }
        });
        // Registers this row's view with the swipe manager under its position, after its texts and
        // listeners are set.
        mItemManger.bind(holder.getConvertView(), position);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public void notifyDatasetChanged() {
        notifyDataSetChanged();
    }

    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
