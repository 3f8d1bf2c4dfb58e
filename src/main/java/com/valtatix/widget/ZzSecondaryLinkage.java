package com.valtatix.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import me.zhouzhuo.zzsecondarylinkage.adapter.LeftMenuBaseListAdapter;
import me.zhouzhuo.zzsecondarylinkage.adapter.RightMenuBaseListAdapter;
import me.zhouzhuo.zzsecondarylinkage.model.ILinkage;

/**
 * Two linked columns: a narrow menu of categories on the left and the content of the chosen
 * category on the right. The chosen menu row gets the left adapter's indicator drawable as its
 * background. What the right column shows is up to the click listener, which sets the right
 * adapter's list in onLeftClick.
 */
public class ZzSecondaryLinkage extends LinearLayout {
    private final ListView leftList;
    private final ListView rightList;
    private LeftMenuBaseListAdapter<?, ?> leftAdapter;
    private ILinkage.OnItemClickListener listener;
    private int selected = -1;
    /** Each menu row's own background, put back when the row is no longer the chosen one. */
    private final Map<View, Drawable> rowBackgrounds = new WeakHashMap<>();

    public ZzSecondaryLinkage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftList = new ListView(context);
        rightList = new ListView(context);
        addView(leftList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(rightList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(view, position);
            }
        });
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onRightClick(view, position);
                }
            }
        });
    }

    public void setLeftMenuAdapter(final LeftMenuBaseListAdapter<?, ?> adapter) {
        leftAdapter = adapter;
        leftList.setAdapter(new BaseAdapter() {
            {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = adapter.getView(position, convertView, parent);
                if (!rowBackgrounds.containsKey(row)) {
                    rowBackgrounds.put(row, row.getBackground());
                }
                if (position == selected) {
                    row.setBackgroundResource(adapter.getIndicatorResId());
                } else {
                    row.setBackground(rowBackgrounds.get(row));
                }
                return row;
            }
        });
    }

    public void setRightContentAdapter(RightMenuBaseListAdapter<?, ?> adapter) {
        rightList.setAdapter(adapter);
    }

    public void setOnItemClickListener(ILinkage.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows these categories on the left and chooses the first, as if it had been tapped (with no
     * row view: itemView is null), so the right column shows its content.
     */
    @SuppressWarnings("unchecked")
    public void updateData(List<?> list) {
        if (leftAdapter == null) {
            return;
        }
        ((LeftMenuBaseListAdapter<?, Object>) leftAdapter).setList((List<Object>) list);
        selected = -1;
        if (!list.isEmpty()) {
            select(null, 0);
        }
    }

    private void select(View itemView, int position) {
        selected = position;
        ((BaseAdapter) leftList.getAdapter()).notifyDataSetChanged();
        if (listener != null) {
            listener.onLeftClick(itemView, position);
        }
    }
}
