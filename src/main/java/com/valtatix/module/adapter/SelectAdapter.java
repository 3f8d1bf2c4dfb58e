/*
 * Shows a list of names in which several can be checked at once. mList holds one map per row, and
 * mSelectedPositions maps each position to a checked flag. Binding colours each row by its flag,
 * and a tap toggles that flag and redraws the list. getSelectedItem collects the formatted "code"
 * values of the checked rows, in list order. updateDataSet(list) swaps the data and drops every
 * selection; updateDataSet() unchecks each row in place.
 */
package com.valtatix.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Holds a reference to the caller's list, so changes the caller makes to that list show up
     * here on the next redraw.
     */
    private ArrayList<Map<String, Object>> mList;
    /**
     * Keyed by position. A position that was never set reads as false, so every row starts
     * unchecked.
     */
    private SparseBooleanArray mSelectedPositions;
    private Context context;
    private boolean mIsSelectable = false;

    /**
     * A null model throws IllegalArgumentException. The context is stored only when the model is
     * not null.
     */
    public SelectAdapter(Context con, ArrayList<Map<String, Object>> model) {
        mList = new ArrayList<>();
        mSelectedPositions = new SparseBooleanArray();
        if (model != null) {
            this.context = con;
            mList = model;
        } else {
            throw new IllegalArgumentException("model Data must not be null");
        }
    }

    /**
     * Replaces the list and clears all selections, but does not redraw. Rows change on screen only
     * at the next notify.
     */
    public void updateDataSet(ArrayList<Map<String, Object>> list) {
        mList = list;
        mSelectedPositions = new SparseBooleanArray();
    }
    /**
     * Each setItemChecked call already notifies, so an empty list still gets the final
     * notifyDataSetChanged.
     */
    public void updateDataSet() {
        for(int i=0;i<mList.size();i++) {
            setItemChecked(i,false);
        }
        notifyDataSetChanged();
    }

    /**
     * Example: if rows 0 and 2 are checked, the result holds the formatted codes of those two
     * rows, row 0 first.
     */
    public List<String> getSelectedItem() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i ++) {
            if (isItemChecked(i)) {

                list.add(Utils.formatId(mList.get(i).get("code")+""));
            }
        }
        return list;
    }


    /**
     * view holder for item
     */
    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView mainTitle;

        ListItemViewHolder(View itemView) {
            super(itemView);
            mainTitle= (TextView) itemView.findViewById(R.id.name);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.select_item, parent, false);
        return new ListItemViewHolder(view);
    }

    /**
     * Overwrites any earlier flag for the position and then redraws the whole list.
     */
    public void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);

        notifyDataSetChanged();
    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    private boolean isSelectable() {
        return mIsSelectable;
    }

    private void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SelectAdapter.ListItemViewHolder listItemViewHolder=(SelectAdapter.ListItemViewHolder)holder;


        listItemViewHolder.mainTitle.setText(mList.get(position).get("name")+"");
        // Checked rows get colorPrimary and itemselectshape. Unchecked rows get myblack and
        // itemshape.
        if (isItemChecked(position)) {
            listItemViewHolder.mainTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
             listItemViewHolder.mainTitle.setBackground(context.getResources().getDrawable(R.drawable.itemselectshape));
        } else {
            listItemViewHolder.mainTitle.setTextColor(context.getResources().getColor(R.color.myblack));
             listItemViewHolder.mainTitle.setBackground(context.getResources().getDrawable(R.drawable.itemshape));
        }

       listItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
               // Toggles the flag for the position captured when this row was bound.
               if (isItemChecked(position)) {
                   setItemChecked(position, false);
                   ((ListItemViewHolder) holder).mainTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                   ((ListItemViewHolder) holder).mainTitle.setBackground(context.getResources().getDrawable(R.drawable.itemselectshape));
               } else {
                   setItemChecked(position, true);
                   ((ListItemViewHolder) holder).mainTitle.setTextColor(context.getResources().getColor(R.color.myblack));
                   ((ListItemViewHolder) holder).mainTitle.setBackground(context.getResources().getDrawable(R.drawable.itemshape));
               }
                   // The redraw binds the row again, so its final colours come from the flag as
                   // read in onBindViewHolder.
                   notifyDataSetChanged();
             }
       });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (mList == null) ? 0 : mList.size();
    }


}
