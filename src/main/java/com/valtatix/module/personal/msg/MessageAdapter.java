/*
 * Binds each message map to a message_item row, showing its typename, addtime and content.
 */
package com.valtatix.module.personal.msg;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;

import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseQuickAdapter<Map<String, Object>> {


    private Context mcontext;
    List<Map<String, Object>> mlist;

    public MessageAdapter(Context context, List<Map<String, Object>> list) {
        // The base adapter receives only the context; the list given here is kept in mlist.
        super(context);
        this.mcontext = context;
        mlist = list;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.message_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> mapt) {
        holder.getAdapterPosition();
        // Prefixing "" turns any value, including numbers, into text, and an absent key shows as
        // the word null.
        holder.setText(R.id.name, "" + mapt.get("typename"));
        holder.setText(R.id.time, "" + mapt.get("addtime"));
        holder.setText(R.id.content, "" + mapt.get("content"));

    }

}
