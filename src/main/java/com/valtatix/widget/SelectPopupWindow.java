/*
 * Shows a full-screen filter sheet with three four-column grids, filled from entries 0, 1 and 2 of
 * DataCenter's select list. Options whose "code" appears in DataCenter's three stored code lists
 * start out checked. Reset clears those stored lists. Finish reads the checked codes from each
 * adapter, stores them back in DataCenter, joins each group with commas and passes the three
 * strings to DoctorListActivity.setFiltrateID before closing. The static spp lets other code reach
 * the window built last through getInstanse, and dismiss swaps it for a bare instance. Closing by
 * Finish or by a release on the backdrop also calls switchIndex.
 */
package com.valtatix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.SelectAdapter;
import com.valtatix.module.doctor.doctorlist.DoctorListActivity;
import com.valtatix.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 弹出筛选框
 **/
public class SelectPopupWindow extends PopupWindow implements OnClickListener {

    /**
     * Holds a bare instance built by the private constructor until a public constructor runs.
     * After that it holds the window built last until that window is dismissed, and getInstanse
     * returns that window. A dismissed window is replaced by a bare instance again.
     */
    public static SelectPopupWindow spp = new SelectPopupWindow();
    private View mMenuView;
    private RecyclerView relist, relist1, relist2;
    /**
     * Option rows for the three grids, each read for "code". The constructor replaces them with
     * the lists held in DataCenter.
     */
    ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
    SelectAdapter adapter, adapter1, adapter2;
    /**
     * Selected codes per grid. They start as DataCenter's lists, and Finish replaces them with the
     * adapters' selections.
     */
    List<String> slist = new ArrayList<String>();
    List<String> slist1 = new ArrayList<String>();
    List<String> slist2 = new ArrayList<String>();
    private TextView tvreset, tvfinsh;

    /**
     * Creates a window with no content view or adapters; it is used only for spp while no built
     * window is held.
     */
    private SelectPopupWindow() {

    }

    public static SelectPopupWindow getInstanse() {
        return spp;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the window currently held in spp resets it, so dismissing an older window leaves a
        // newer one reachable.
        if (spp == this) {
            spp = new SelectPopupWindow();
        }
    }

    public SelectPopupWindow(Activity context) {
        super(context);
        spp = this;
        this.slist = DataCenter.getInstance().getSlist();
        this.slist1 = DataCenter.getInstance().getSlist1();
        this.slist2 = DataCenter.getInstance().getSlist2();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.screen_popup_window, null);
        tvreset = (TextView) mMenuView.findViewById(R.id.tv_reset);
        tvfinsh = (TextView) mMenuView.findViewById(R.id.tv_finsh);
        tvreset.setOnClickListener(this);
        tvfinsh.setOnClickListener(this);
        relist = (RecyclerView) mMenuView.findViewById(R.id.gd_ps);
        relist1 = (RecyclerView) mMenuView.findViewById(R.id.gd_cp);
        relist2 = (RecyclerView) mMenuView.findViewById(R.id.gd_kw);

        // The select list must hold at least three entries, each with an ArrayList under "list".
        // Otherwise get or the cast throws.
        list = (ArrayList<Map<String, Object>>) DataCenter.getInstance().getSelectList().get(0).get("list");
        list1 = (ArrayList<Map<String, Object>>) DataCenter.getInstance().getSelectList().get(1).get("list");
        list2 = (ArrayList<Map<String, Object>>) DataCenter.getInstance().getSelectList().get(2).get("list");
        adapter = new SelectAdapter(context, list);
        adapter1 = new SelectAdapter(context, list1);
        adapter2 = new SelectAdapter(context, list2);
        relist.setLayoutManager(new GridLayoutManager(context, 4));//四列
        relist1.setLayoutManager(new GridLayoutManager(context, 4));//四列
        relist2.setLayoutManager(new GridLayoutManager(context, 4));//四列
        relist.setAdapter(adapter);
        relist1.setAdapter(adapter1);
        relist2.setAdapter(adapter2);
        relist.setNestedScrollingEnabled(false);
        relist1.setNestedScrollingEnabled(false);
        relist2.setNestedScrollingEnabled(false);
        // This loop only checks matching rows; rows with no match keep the adapter's starting
        // state.
        if (slist != null && slist.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < slist.size(); j++) {
                    if (Utils.formatId(list.get(i).get("code") + "").equals(slist.get(j))) {
                        adapter.setItemChecked(i, true);
                    }
                }
            }
        }
        // The break stops at the first matching code. A row ends checked only if some code matches
        // and unchecked otherwise. E.g. codes [4, 9] against a row coded 9: j=0 sets false, then
        // j=1 sets true and breaks.
        if (slist1 != null && slist1.size() > 0) {
            for (int i = 0; i < list1.size(); i++) {
                for (int j = 0; j < slist1.size(); j++) {
                    if (Utils.formatId(list1.get(i).get("code") + "").equals(slist1.get(j))) {
                        adapter1.setItemChecked(i, true);
                        break;
                    } else {
                        adapter1.setItemChecked(i, false);
                    }
                }
            }
        }
        if (slist2 != null && slist2.size() > 0) {
            for (int i = 0; i < list2.size(); i++) {
                for (int j = 0; j < slist2.size(); j++) {
                    if (Utils.formatId(list2.get(i).get("code") + "").equals(slist2.get(j))) {
                        adapter2.setItemChecked(i, true);
                        break;
                    } else {
                        adapter2.setItemChecked(i, false);
                    }
                }
            }
        }

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));

        // Returning true on ACTION_DOWN lets the later ACTION_UP arrive. A release on the backdrop
        // closes the sheet without writing the checked items to DataCenter.
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SelectPopupWindow.this.dismiss();
                    DoctorListActivity.getInstance().switchIndex();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Each stored list is cleared in place, and only if present; a null list stays
                // null.
                if (DataCenter.getInstance().getSlist() != null) {
                    DataCenter.getInstance().getSlist().clear();
                }
                if (DataCenter.getInstance().getSlist1() != null) {
                    DataCenter.getInstance().getSlist1().clear();
                }
                if (DataCenter.getInstance().getSlist2() != null) {
                    DataCenter.getInstance().getSlist2().clear();
                }
                // Reset refreshes the grids but keeps the sheet open and sends nothing to
                // DoctorListActivity.
                adapter.updateDataSet();
                adapter1.updateDataSet();
                adapter2.updateDataSet();
                break;
            case R.id.tv_finsh:
                StringBuilder sb = new StringBuilder();
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                // The adapters' selections replace the fields and are stored in DataCenter, so the
                // next SelectPopupWindow pre-checks the same codes.
                slist = adapter.getSelectedItem();
                slist1 = adapter1.getSelectedItem();
                slist2 = adapter2.getSelectedItem();
                DataCenter.getInstance().setSlist(slist);
                DataCenter.getInstance().setSlist1(slist1);
                DataCenter.getInstance().setSlist2(slist2);
                // Joins codes with commas and no trailing one: ["3","7"] gives "3,7", and a null
                // or empty list gives "". A leading empty code adds no comma, so ["","5"] gives
                // "5".
                if (slist != null && slist.size() > 0) {
                    for (int i = 0; i < slist.size(); i++) {
                        String a = slist.get(i);
                        if (sb.length() > 0) {
                            sb.append(",");
                            sb.append(a);
                        } else {
                            sb.append(a);
                        }


                    }
                }
                if (slist1 != null && slist1.size() > 0) {
                    for (int i = 0; i < slist1.size(); i++) {
                        String a = slist1.get(i);
                        if (sb1.length() > 0) {
                            sb1.append(",");
                            sb1.append(a);
                        } else {
                            sb1.append(a);
                        }

                    }
                }
                if (slist2 != null && slist2.size() > 0) {
                    for (int i = 0; i < slist2.size(); i++) {
                        String a = slist2.get(i);
                        if (sb2.length() > 0) {
                            sb2.append(",");
                            sb2.append(a);
                        } else {
                            sb2.append(a);
                        }

                    }
                }
                // The filter ids are sent before dismiss, and switchIndex runs after it.
                DoctorListActivity.getInstance().setFiltrateID(sb.toString(),sb1.toString(),sb2.toString());
                SelectPopupWindow.this.dismiss();
                DoctorListActivity.getInstance().switchIndex();
                break;
        }
    }


}
