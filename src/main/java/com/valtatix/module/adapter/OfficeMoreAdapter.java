package com.valtatix.module.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.valtatix.R;

import java.util.List;
import java.util.Map;

/**
 * Right list of the department popup: the sub-departments of the chosen main department by
 * "name", the selected one in the primary colour.
 */
public class OfficeMoreAdapter extends OfficeMainAdapter {

    public OfficeMoreAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_office_more;
    }

    @Override
    protected void mark(View row, TextView name, boolean selected) {
        name.setTextColor(selected ? ContextCompat.getColor(context, R.color.colorPrimary) : 0xFF333333);
    }
}
