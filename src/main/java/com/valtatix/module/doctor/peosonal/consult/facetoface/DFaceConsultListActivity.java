/*
 * Shows a paged list of the doctor's face-to-face consultation orders and a sliding panel that
 * starts navigation to a chosen order's booking location in Baidu Maps or Amap. initInjector
 * builds the adapter and a DFamilyPresenter for type "4". updateViews asks that presenter for the
 * first page and the adapter's load-more callback asks it for the next, while the IDFamilyView
 * callbacks loadData, loadMoreData and loadNoData take the responses. mlist holds the rows so that
 * clicks can read them by position. The adapter's location view reaches this screen through the
 * static instance, and location stores the target coordinates that the map buttons in setClick
 * read later.
 */
package com.valtatix.module.doctor.peosonal.consult.facetoface;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.doctor.peosonal.consult.dfamily.DFamilyPresenter;
import com.valtatix.module.doctor.peosonal.consult.dfamily.IDFamilyView;
import com.valtatix.module.doctor.peosonal.set.ConsultSetActivity;
import com.valtatix.module.rongim.HistoryListActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ToastUtils;

import io.rong.imkit.RongIM;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DFaceConsultListActivity extends BaseActivity<IBasePresenter> implements IDFamilyView {
    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView tvname;
    LinearLayout llnodata;

    LinearLayout linearlayout_map_list;

    public static DFaceConsultListActivity getInstance() {
        if (instance == null) {
            instance = new DFaceConsultListActivity();
        }
        return instance;
    }

    /**
     * Points at the live screen from initInjector until onDestroy. The adapter calls location on
     * it, so it must be set before any row's location view is tapped.
     */
    public static DFaceConsultListActivity instance;
    DoctorPersonal_Face_ConsultAdapter adapter;

    /**
     * Rows of the current list in display order. Each first-page load replaces them and each
     * next-page load extends them, and the item click handler and location read them by position.
     */
    List<Map<String, Object>> mlist = new ArrayList<>();

    /**
     * Uses the bound toolbar, title and list views, so those fields must already be bound. The
     * presenter and adapter are created here before RecyclerViewHelper attaches the adapter to the
     * list.
     */
    @Override
    protected void initInjector() {
        instance = this;
        initToolBar(toolbar, true);
        tvname.setText("面对面咨询");
        mPresenter = new DFamilyPresenter(this, "4");
        adapter = new DoctorPersonal_Face_ConsultAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);
    }

    @Override
    protected void initViews() {
        // Load-more only asks the presenter; the reply arrives in loadMoreData, which appends rows
        // and resets the footer.
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getMoreData();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Passes isRefresh straight to the presenter; the rows come back through loadData.
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse resp) {
        // Only a response with success "true" and code "200" replaces the list. Code "30011" shows
        // a toast saying the account signed in on another device, and any other code leaves the
        // list as it was.
        if (resp.getSuccess().equals("true") && resp.getCode().equals("200")) {
            mlist = (List<Map<String, Object>>) resp.getData();
            // A short page means there are no more rows. With a pagesize of 10, 7 rows turn
            // load-more off, while 10 rows leave it on for the next request.
            if (mlist.size() < ConstantGloble.pagesize)
                adapter.enableLoadMore(false);
            else
                adapter.enableLoadMore(true);
            adapter.updateItems(mlist);
            // The listener is set again on each load. It reads mlist when tapped, so rows appended
            // later by loadMoreData are reachable too.
            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String state = formatId( mlist.get(position).get("orderstate")+"");
                    String orderno = formatId( mlist.get(position).get("orderno")+"");
                    // States "305" and "306" open the chat history for the row's username. State
                    // "103" stores the order number and a false video flag in DataCenter, then
                    // opens a private chat with the row's username and truename. Any other state
                    // ignores the tap.
                    if(state.equals("306")||state.equals("305")) {
                        Intent it = new Intent(DFaceConsultListActivity.this, HistoryListActivity.class);
                        it.putExtra("username", mlist.get(position).get("username")+"");
                        startActivity(it);
                    }else if(state.equals("103")) {
                        DataCenter.getInstance().setRongVideo(false);
                        DataCenter.getInstance().setOrderno(orderno);
                        RongIM.getInstance().startPrivateChat(DFaceConsultListActivity.this, mlist.get(position).get("username") + "", mlist.get(position).get("truename") + "");
                    }
                }
            });
        } else if (resp.getCode().equals("30011"))
            showToast("账号在其他设备登录，请重新登录");
    }

    @Override
    public void loadMoreData(CommonResponse resp) {
        // Every branch calls loadComplete so the load-more footer leaves its loading state. Code
        // "40008" also marks the end of the list, and any other failure only resets the footer.
        if (resp.getSuccess().equals("true") && resp.getCode().equals("200")) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) resp.getData();
            adapter.loadComplete();
            // Appending to mlist as well as the adapter keeps mlist in step with the rows the
            // adapter shows.
            mlist.addAll(list);
            adapter.addItems(list);
        } else if (resp.getCode().equals("40008")) {
            adapter.loadComplete();
            adapter.noMoreData();
        } else {
            adapter.loadComplete();
        }
    }

    @Override
    public void loadNoData() {
        // Marks the end of the list without touching the rows already shown.
        adapter.noMoreData();
    }

    /**
     * Booking coordinates of the row last passed to location; the Baidu and Amap buttons navigate
     * to them.
     */
    double loclat;
    double loclng;

    /**
     * The row's booking_lat and booking_lng are parsed from text, so a missing value becomes
     * "null" and parseDouble throws NumberFormatException. The panel stays hidden when either
     * booking coordinate, or either current device coordinate from DataCenter, is zero or
     * negative.
     */
    public void location(int position) {
        loclat = Double.parseDouble(mlist.get(position).get("booking_lat")+"");
        loclng = Double.parseDouble(mlist.get(position).get("booking_lng")+"");
        if (loclat <= 0 || loclng <= 0 || DataCenter.getInstance().getmCurrentLat() <= 0 || DataCenter.getInstance().getmCurrentLon() <= 0)
            return;
        // Returning while the panel is visible stops the slide-in from playing again. loclat and
        // loclng are still updated to this row, so the map buttons then use the newer target.
        if (linearlayout_map_list.getVisibility() == View.VISIBLE)
            return;
        linearlayout_map_list.setVisibility(View.VISIBLE);
        AnimationSet mAnimationSet = new AnimationSet(true);
        // Slides the panel up from 400 pixels below its place to its place over 500 ms.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0.0f, 0.0f, 400f, 0.0f);
        mTranslateAnimation.setDuration(500);
        mAnimationSet.addAnimation(mTranslateAnimation);
        linearlayout_map_list.startAnimation(mAnimationSet);
    }

    /**
     * Single click handler for the four views wired in DFaceConsultListActivity_ViewBinding; it
     * branches on the view id.
     */
    public void setClick(View view) {
        AnimationSet mAnimationSet;
        TranslateAnimation mTranslateAnimation;
        switch (view.getId()) {
            case  R.id.btnRight:
                Intent intent = new Intent(this, ConsultSetActivity.class);
                intent.putExtra("position", "3");
                intent.putExtra("action", "edit");
                startActivity(intent);
                break;
            case R.id.textView_route:   //隐藏动画
                mAnimationSet = new AnimationSet(true);
                mTranslateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 450f);
                mTranslateAnimation.setDuration(500);
                mAnimationSet.addAnimation(mTranslateAnimation);
                linearlayout_map_list.startAnimation(mAnimationSet);
                linearlayout_map_list.setVisibility(View.GONE);

                break;
            case R.id.textView_baidu://起点名，坐标，终点名，坐标
                // Navigates from the device position held in DataCenter to the coordinates stored
                // by location. If the Baidu Maps app cannot navigate, the exception is caught and
                // a toast asks the user to install or update it. The panel closes either way.
                LatLng latLng1 = new LatLng(DataCenter.getInstance().getmCurrentLat(), DataCenter.getInstance().getmCurrentLon());//起点坐标
                LatLng latLng2 = new LatLng(loclat, loclng);//终点坐标
                NaviParaOption para = new NaviParaOption().startPoint(latLng1).startName("从这里开始").endPoint(latLng2).endName("到这里结束");
                try {
                    BaiduMapNavigation.openBaiduMapNavi(para, BMapManager.getContext());
                } catch (BaiduMapAppNotSupportNaviException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("您尚未安装百度地图或地图版本过低");
                }
                linearlayout_map_list.setVisibility(View.GONE);
                break;
            case R.id.textView_gaode:
                // Amap is started only when its package is installed. The coordinates go into an
                // androidamap navi URI, and a URISyntaxException is only printed. The panel closes
                // in every case.
                if (isAvilible(BMapManager.getContext(), "com.autonavi.minimap")) {
                    Intent intent2;
                    try {
                        intent2 = Intent.getIntent("androidamap://navi?sourceApplication=示例应用&poiname=我的目的地&lat=" + loclat + "&lon=" + loclng + "&dev=0");
                        startActivity(intent2);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("您尚未安装高德地图或地图版本过低");
                }
                linearlayout_map_list.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies every installed package name into a list and searches it for packageName. A null
     * package list leaves the list empty, so the result is false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //将包名逐一取出，加入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    @Override
    protected void onDestroy() {
        // Clears instance only while it still points at this screen, so a newer screen that
        // already replaced it keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dimagetext_consult_layout;
    }
}
