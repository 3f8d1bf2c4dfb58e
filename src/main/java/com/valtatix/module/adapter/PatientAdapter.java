/*
 * Lists patients with name, sex and age in years, and turns the row checkboxes into a single
 * choice. The isClicks list holds one flag per adapter position, and every row reads its checked
 * state from that list. A click clears the flag at the last selected position, sets the flag at
 * the clicked row and redraws the whole list.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.view.View;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;
import com.valtatix.bean.Patient;
import com.valtatix.widget.materialdesign.CheckBox;

import java.util.List;

public class PatientAdapter extends BaseQuickAdapter<Patient> {
    private Context mcontext;
    /**
     * Holds the caller's list. It is read and written by adapter position, so it needs an entry
     * for every row.
     */
    private List<Boolean> isClicks;
    /**
     * Starts at 0, so the first click always clears the flag at index 0.
     */
    private int mSelectedPos=0;

    public PatientAdapter(Context context, List<Patient> list, List<Boolean> aa) {
        super(context);
        this.mcontext = context;

        isClicks = aa;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.step_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Patient item) {
        // Captured at bind time so the click listener knows which row it belongs to.
        final int position = holder.getAdapterPosition();
        holder.setText(R.id.name, item.getName());
        holder. setText(R.id.sex, item.getSex());
        holder.setText(R.id.age, item.getAge()+"岁");
        ((CheckBox) holder.getView(R.id.checkBox)).setChecked(isClicks.get(holder.getAdapterPosition()));
        holder.getView(R.id.checkBox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: row 0 is selected and row 3 is clicked. Flag 0 becomes false,
                // mSelectedPos becomes 3, flag 3 becomes true, and the redraw shows only row 3 as
                // checked.
                isClicks.set(mSelectedPos,false);
                mSelectedPos=position;
                isClicks.set(mSelectedPos,true);
                notifyDataSetChanged();
            }
        });
    }
}
