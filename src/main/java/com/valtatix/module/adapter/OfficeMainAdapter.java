package com.valtatix.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtatix.R;

import java.util.List;
import java.util.Map;

/**
 * Left list of the department popup: the main departments by "name". The selected one is drawn
 * white, like the sub-department list beside it; the others grey.
 */
public class OfficeMainAdapter extends BaseAdapter {
    protected final Context context;
    private final List<Map<String, Object>> list;
    private int selectItem;

    public OfficeMainAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    /** Only stores the row; the caller refreshes the list. */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(rowLayout(), parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(getItem(position).get("name") + "");
        mark(convertView, name, position == selectItem);
        return convertView;
    }

    protected int rowLayout() {
        return R.layout.item_office_main;
    }

    /** Shows whether the row is the selected one. */
    protected void mark(View row, TextView name, boolean selected) {
        row.setBackgroundColor(selected ? Color.WHITE : 0xFFF2F2F2);
    }
}
