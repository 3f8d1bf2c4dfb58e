/*
 * Shows a full-screen two-column picker. The left list holds the top-level entries of the supplied
 * list, and the right list holds the "list" children of the selected entry. Before wiring both
 * lists, initView turns the preselected top-level id and child id into row positions. Tapping a
 * left row refills the shared moList and rebuilds the right adapter. Tapping a right row sends the
 * two ids and the row's name to DoctorListActivity and closes the window, and a release on the
 * backdrop closes it and calls switchIndex.
 */
package com.valtatix.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valtatix.R;
import com.valtatix.module.adapter.OfficeMainAdapter;
import com.valtatix.module.adapter.OfficeMoreAdapter;
import com.valtatix.module.doctor.doctorlist.DoctorListActivity;
import com.valtatix.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfficePopupWindow extends PopupWindow {
    private Activity mContext;
    private View mMenuView;
    private OfficeMainAdapter mainAdapter;
    private OfficeMoreAdapter moreAdapter;
    /**
     * Top-level rows, each read for an "id" and a child "list". The constructor replaces this with
     * the caller's list reference.
     */
    private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
    /**
     * One instance, cleared and refilled by initlist on each switch and passed to every new
     * OfficeMoreAdapter.
     */
    private List<Map<String, Object>> moList = new ArrayList<Map<String, Object>>();
    private ListView mainlist;
    private ListView morelist;
    /**
     * Positions of the highlighted left and right rows; each stays 0 when no id matches.
     */
    private int index = 0;
    private int subindex = 0;



    /**
     * Selected child id; a right-row tap sets it, and initAdapter uses it to pick the row to
     * highlight.
     */
    private  String dpid;
    /**
     * Selected top-level id; a left-row tap overwrites it, and it is sent together with dpid to
     * setDepartID.
     */
    private String mid;

    @SuppressLint("InflateParams")
    public OfficePopupWindow(Activity context, List<Map<String, Object>> list,String mainId,String dpID) {
        super((Context) context);
        mList = list;
        mContext = context;
        mid =mainId;
        dpid=dpID;
        mMenuView = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.poplist, null);
        mainlist = (ListView) mMenuView.findViewById(R.id.classify_mainlist);
        morelist = (ListView) mMenuView.findViewById(R.id.classify_morelist);
        // Must run after both ListViews are looked up, because it sets adapters and listeners on
        // them.
        initView();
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
        // Returning true on ACTION_DOWN is what lets the later ACTION_UP reach this listener;
        // touches the lists consume never get here.
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    OfficePopupWindow.this.dismiss();
                    DoctorListActivity.getInstance().switchIndex();
                }
                return true;
            }
        });
    }

    private void initView() {
        // The loop has no break, so among rows that format to the same id the last one wins. With
        // no match, index keeps its starting 0.
        if(mid!=null&&!mid.equals("")){
            for(int i=0;i<mList.size();i++){
                if(mid.equals(Utils.formatId(mList.get(i).get("id")+""))){
                    index=i;
                }
            }
        }else{
            index=0;
        }

        mainAdapter = new OfficeMainAdapter(mContext, mList);
        mainAdapter.setSelectItem(index);
        mainlist.setSelection(index);
        mainlist.setAdapter(mainAdapter);
        mainAdapter.notifyDataSetChanged();
        mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position,
                                    long id) {
                // Reset first so a dpid missing from the new children highlights row 0; e.g. dpid
                // 12 with children 3 and 5 gives row 0.
                subindex=0;
                initAdapter(initlist(position));
                mid= Utils.formatId(mList.get(position).get("id")+"");
                mainAdapter.setSelectItem(position);
                mainAdapter.notifyDataSetChanged();
            }
        });
        mainlist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Fills the right list for the preselected row before the window is shown.
        initAdapter(initlist(index));
        morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                dpid= Utils.formatId(moList.get(position).get("id")+"");
                String officeName=moList.get(position).get("name")+"";
                moreAdapter.setSelectItem(position);
                moreAdapter.notifyDataSetChanged();
                DoctorListActivity.getInstance().setDepartID(mid,dpid,officeName);
                OfficePopupWindow.this.dismiss();
            }
        });

    }
    private List<Map<String, Object>>  initlist(int pos){
        moList.clear();
        // addAll throws NullPointerException if the entry has no "list" value.
        moList.addAll((List<Map<String, Object>>)mList.get(pos).get("list"));
        return moList;
    }
    private void initAdapter(List<Map<String, Object>> list) {
        // Same rule as initView: the last matching row wins, and a null or empty dpid gives row 0.
        if(dpid!=null&&!dpid.equals("")){
            for(int i=0;i<list.size();i++){
                if(dpid.equals(Utils.formatId(list.get(i).get("id")+""))){
                    subindex=i;
                }
            }
        }else{
            subindex=0;
        }
        // A fresh adapter is built on every call, so moreAdapter always matches what the right
        // list shows, which its click handler relies on.
        moreAdapter = new OfficeMoreAdapter(mContext, list);
        morelist.setAdapter(moreAdapter);
        moreAdapter.setSelectItem(subindex);
        morelist.setSelection(subindex);
        moreAdapter.notifyDataSetChanged();
    }
}
