/*
 * Renders each member map as a row with name, sex label and age, plus a checkbox in pick mode (any
 * type other than "1"). Selection is a single adapter position. The activity sets it through
 * setSelection, and the checkbox's own click sets it too, then pushes the row into the activity
 * via GetMemberActivity.getInstance().setmemberId.
 */
package com.valtatix.module.pay;

import android.content.Context;
import android.view.View;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;
import com.valtatix.utils.Utils;
import com.valtatix.widget.materialdesign.CheckBox;

import java.util.Map;

public class GetMemberAdapter extends BaseQuickAdapter<Map<String,Object>> {
    private Context context;
    private String type = "";
    public GetMemberAdapter(Context context,String type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    /**
     * -1 means no row is selected. The value is an adapter position, so callers reset it when rows
     * are removed.
     */
    private int selected = -1;

    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.get_member_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Map<String, Object> item) {
                    holder.setText(R.id.name,item.get("truename")+"");
                    // Only a sex of "1" shows the male label; anything else shows the female
                    // label.
                    if (Utils.formatId(item.get("sex")+"").equals("1")){
                        holder. setText(R.id.sex,"男");
                    }else {
                        holder. setText(R.id.sex,"女");
                    }
        if (type.equals("1")){
            holder.setVisible(R.id.checkBox,false);
        }else {
            holder.setVisible(R.id.checkBox,true);
            // Compares against the holder's current adapter position because holders are recycled
            // between rows.
            if (selected==holder.getAdapterPosition()){
                ((CheckBox)holder.getView(R.id.checkBox)).setChecked(true, true);
            }else {
                ((CheckBox)holder.getView(R.id.checkBox)).setChecked(false, false);
            }
            holder.getView(R.id.checkBox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(holder.getAdapterPosition());
                    notifyDataSetChanged();
                    // Keeps the activity's memberid and labels in step with the checked box.
                    GetMemberActivity.getInstance().setmemberId(item);
                }
            });
        }

                    // Age is computed from the birthday text, with the years suffix appended.
                    holder.setText(R.id.age,Utils.getAgeFromBirthTime(item.get("birthday")+"")+"岁");

    }



}
