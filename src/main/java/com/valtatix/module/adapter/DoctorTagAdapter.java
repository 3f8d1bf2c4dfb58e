package com.valtatix.module.adapter;

import android.content.Context;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.valtatix.R;

import java.util.Map;

/**
 * A doctor's tags in a row. Screens give the tags as plain strings (doctor detail, nearby map) or
 * as maps (question and SOS lists), so the adapter is raw: a string shows as it is, a map shows
 * its "name".
 */
@SuppressWarnings("rawtypes")
public class DoctorTagAdapter extends BaseQuickAdapter {

    public DoctorTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_doctor_tag;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        Object tag = item instanceof Map ? ((Map) item).get("name") : item;
        holder.setText(R.id.tv_tag, String.valueOf(tag));
    }
}
