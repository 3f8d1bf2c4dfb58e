/*
 * Shows a full-screen list of sort options taken from DataCenter's sort list. Tapping one sends
 * its "code" to DoctorListActivity.setSortID and closes the window. A release on the backdrop
 * closes it and calls switchIndex instead. The static spp holds the window built last, getInstanse
 * returns it, and dismiss replaces it with a bare instance that has no content.
 */
package com.valtatix.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.SoftAdapter;
import com.valtatix.module.doctor.doctorlist.DoctorListActivity;

import java.util.Map;

public class SoftPopupWindow extends PopupWindow {
    private View mMenuView;
    private RecyclerView list;
    SoftAdapter adapter;
    /**
     * Holds a bare instance until a public constructor runs, then the window built last until that
     * window is dismissed.
     */
    public static SoftPopupWindow spp = new SoftPopupWindow();

    private SoftPopupWindow() {

    }


    public static SoftPopupWindow getInstanse() {
        return spp;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the held window resets spp, so dismissing an older window leaves a newer one in
        // place.
        if (spp == this) {
            spp = new SoftPopupWindow();
        }
    }

    @SuppressLint("InflateParams")
    public SoftPopupWindow(Activity context) {
        super(context);
        spp = this;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_window, null);
        list = (RecyclerView) mMenuView.findViewById(R.id.pop_list);
        adapter = new SoftAdapter(context);
        adapter.updateItems(DataCenter.getInstance().getSortList());
        RecyclerViewHelper.initRecyclerViewV(context, list, true, adapter);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {

                // The code is read from DataCenter's sort list at tap time, not from the adapter,
                // so pos must still point to the same row there. A missing "code" yields "null".
                DoctorListActivity.getInstance().setSortID(DataCenter.getInstance().getSortList().get(pos).get("code") + "");

                // Choosing an option does not call switchIndex; only the backdrop release does.
                SoftPopupWindow.this.dismiss();

            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Returning true on ACTION_DOWN keeps the gesture's ACTION_UP coming to this listener.
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SoftPopupWindow.this.dismiss();
                    DoctorListActivity.getInstance().switchIndex();
                }
                return true;
            }
        });
    }
}
