/*
 * Shows a paged list of record rows for one stypeid, taken from the intent's "id" extra, and lets
 * each row be swiped away to delete it. initInjector creates a SubConsultPresenter and the
 * adapter. The presenter fetches pages and calls back loadData, loadMoreData or loadNoData, and
 * the adapter's load-more hook asks it for the next page. mlist holds the rows on screen; paging,
 * deletion and the click handlers all read it by adapter position. A row tap opens message history
 * or a private chat by orderstate, and location and setClick slide a navigation panel in and out.
 */
package com.valtatix.module.personal.subconsult;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.SubConsultAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.rongim.HistoryListActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.rong.imkit.RongIM;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * @descript 诊疗记录列表分页
 */

public class SubConsultActivity extends BaseActivity<IBasePresenter> implements ISubConsultView {

    /**
     * initInjector overwrites this with the running activity, so getInstance callers reach the
     * screen currently shown. A bare object is constructed here only when no activity has set it
     * yet or the one that set it has been destroyed.
     */
    public static SubConsultActivity instance=null;
    public static SubConsultActivity getInstance()
    {
        if(instance == null) {
            instance = new SubConsultActivity();
        }
        return instance;
    }
    /**
     * This field, recyclerView and linearlayout_map_list are filled by
     * SubConsultActivity_ViewBinding from tool_bar, recycler_list and linearlayout_map_list, and
     * set back to null when it unbinds.
     */
    Toolbar toolbar;
    SwipeMenuRecyclerView recyclerView;

    /**
     * Panel holding the navigation choices. location, the row click handler and setClick all test
     * its visibility before they animate it or hide it.
     */
    LinearLayout linearlayout_map_list;

    /**
     * Created in initInjector. Every change to mlist is mirrored into it, so adapter positions
     * keep matching mlist indices.
     */
    SubConsultAdapter adapter;

    /**
     * Rows currently shown. loadData replaces it with the reply's list, loadMoreData appends each
     * further page, and a successful delete removes the swiped row.
     */
    List<Map<String, Object>> mlist = new ArrayList<>();

    /**
     * Intent extra "id". It is sent as stypeid on every page request and handed to the adapter,
     * and the values "3" and "5" switch the video flag on before a chat starts.
     */
    String id;

    String rongname,face,keshi,did,dmid,hospname,rongid,doctor_follow;

    /**
     * Destination of the row last passed to location. The Gaode and Baidu options in setClick
     * navigate to these values.
     */
    double loclat,loclng;

    /**
     * Sets up everything that needs the bound views: the static instance, the toolbar, a presenter
     * keyed by the "id" extra, the swipe menu and the adapter. initViews only hooks load-more if
     * the adapter created here already exists.
     */
    @Override
    protected void initInjector() {
        instance = this;
        initToolBar(toolbar, true);
        // getExtras() is dereferenced directly, so the starting intent must carry extras or this
        // throws a NullPointerException.
        id = getIntent().getExtras().getString("id");
        mPresenter = new SubConsultPresenter(this,id);

        // The creator and the listener are instance-field initializers, so they already exist by
        // the time this runs.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        adapter=new SubConsultAdapter(this,id);

        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);
    }

    /**
     * 删除服务
     */
    public void memberrecordOp(String rid,final int position) {
        // Deletes record rid on the server. The swiped row is removed from mlist only when
        // success is "true" and code is "200". Other codes and network errors leave the list
        // unchanged.
        final Map<String, Object> row = mlist.get(position);
        // Same base fields the presenter sends for paging, with the endpoint name passed to
        // Utils.appKey, plus the delete action and the record id.
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("memberrecord/op"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis()+"");
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("action", "del_question");
        params.put("id", rid);

        RetrofitService.memberrecordOp(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            // Removes the row by object, not by the captured position, so the
                            // right row goes even if rows shifted during the request. If loadData
                            // replaced mlist meanwhile, the row is absent and nothing is removed.
                            mlist.remove(row);
                            adapter.updateItems(mlist);
                            adapter.notifyDataSetChanged();
                            // Deleting the last remaining row switches to the empty-state view.
                            if(mlist==null||mlist.size()==0){
                                showNodata();
                            }
                        }else {
                            // Code 30011 only produces a toast; the list is left as it was.
                            if (commonResponse.getCode().equals("30011")) {
                                if (commonResponse.getCode().equals("30011")) {
                                    showToast("账号在其他设备登录，请重新登录");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 侧滑删除
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Every row gets the same single delete item on its right side, as wide as the d80
        // dimension and as tall as the row.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.d80);
            SwipeMenuItem deleteItem = new SwipeMenuItem(SubConsultActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.drawable.delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so the row slides back before the list can change under
            // it.
            menuBridge.closeMenu();
            int direction =  menuBridge.getDirection();
            int adapterPosition =  menuBridge.getAdapterPosition();
            menuBridge.getPosition();
            // Only direction -1 deletes; the delete item was added only to the right menu.
            if (direction == -1) {
                // The id is turned into text with "" + before formatId, so a missing id arrives as
                // the string "null".
                String rid = formatId(""+mlist.get(adapterPosition).get("id"));
                memberrecordOp(rid,adapterPosition);
            }
        }
    };

    /**
     * Hooks the adapter's load-more callback to getMoreData. The null check stops this from
     * throwing if the adapter has not been built yet.
     */
    @Override
    protected void initViews() {
        if(adapter != null) {
            adapter.setRequestDataListener(new OnRequestDataListener() {
                @Override
                public void onLoadMore() {
                    mPresenter.getMoreData();
                }
            });
        }
    }

    /**
     * isRefresh goes straight to the presenter, which restarts at page 1 when it is true.
     */
    @Override
    public void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    /**
     * On success, assigns the reply's data to mlist by an unchecked cast, pushes it to the adapter
     * and sets the row click handler again on each load.
     */
    @Override
    public void loadData(CommonResponse data) {
        if (data.getSuccess().equals("true") && data.getCode().equals("200")) {
            mlist = (List<Map<String, Object>>) data.getData();
            adapter.updateItems(mlist);
            // Example: if pagesize were 10, a first page of 7 rows turns load-more off because no
            // second page can follow, while exactly 10 rows leaves it on.
            if(mlist.size()<ConstantGloble.pagesize){//取出数据和设置的每页加载的数据比较小,就隐藏了上拉加载
                adapter.enableLoadMore(false);
            }else {
                adapter.enableLoadMore(true);
            }
            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap while the panel is up slides it 450 px down over 500 ms and hides it,
                    // then goes on to handle the tap.
                    if(linearlayout_map_list.getVisibility()==View.VISIBLE){
                        AnimationSet animationSetout = new AnimationSet(true);
                        TranslateAnimation translateAnimationin = new TranslateAnimation(0,0,0,450);
                        translateAnimationin.setDuration(500);
                        animationSetout.addAnimation(translateAnimationin);
                        linearlayout_map_list.startAnimation(animationSetout);
                        linearlayout_map_list.setVisibility(View.GONE);
                    }

                    String orderstate = BaseActivity.formatId(""+mlist.get(position).get("orderstate"));
                    String orderno = BaseActivity.formatId(""+mlist.get(position).get("orderno"));

                    // Orderstates 305 and 306 open message history for the row's username, 103
                    // opens a private chat, and any other state does nothing more.
                    if(orderstate.equals("306")||orderstate.equals("305")) {
                        Intent intent=new Intent(SubConsultActivity.this, HistoryListActivity.class);
                        intent.putExtra("username", ""+mlist.get(position).get("username"));
                        startActivity(intent);
                    }else if(orderstate.equals("103")) {//开启会话103
                        // Stypeid 3 or 5 sets the video flag in DataCenter and any other value
                        // clears it, so a flag left by an earlier chat never carries over.
                        if (id.equals("3") || id.equals("5")) {
                            DataCenter.getInstance().setRongVideo(true);//开启视频标识
                        } else {
                            DataCenter.getInstance().setRongVideo(false);
                        }
                        DataCenter.getInstance().setOrderno(orderno);//保存当前诊疗orderno
                        RongIM.getInstance().startPrivateChat(SubConsultActivity.this, "" + mlist.get(position).get("username"), "" + mlist.get(position).get("truename"));
                    }
                }
            });

        }else {
            if (data.getCode().equals("30011")) {
                if (data.getCode().equals("30011")) {
                    showToast("账号在其他设备登录，请重新登录");
                }
            }
        }
    }

    /**
     * A missing coordinate key becomes the text "null", which Double.parseDouble rejects with a
     * NumberFormatException.
     */
    public void location(int position) {
        loclat=Double.parseDouble(""+mlist.get(position).get("booking_lat"));
        loclng=Double.parseDouble(""+mlist.get(position).get("booking_lng"));
        // Any coordinate at or below zero, the row's or the device's, counts as unknown, so the
        // panel stays closed and a toast asks for GPS.
        if(loclat<=0||loclng<=0|| DataCenter.getInstance().getmCurrentLat()<=0|| DataCenter.getInstance().getmCurrentLon()<=0){
            showToast("定位失败，请开启GPS定位");
            return;
        }
        // An already open panel is left as it is, but loclat and loclng now hold this row's
        // values.
        if(linearlayout_map_list.getVisibility()==View.VISIBLE){
            return;
        }else{
            linearlayout_map_list.setVisibility(View.VISIBLE);
            AnimationSet animationSetout = new AnimationSet(true);
            // Slides the panel up from 400 px below its place over 500 ms.
            TranslateAnimation translateAnimationin = new TranslateAnimation(0, 0, 400, 0);
            translateAnimationin.setDuration(500);
            animationSetout.addAnimation(translateAnimationin);
            linearlayout_map_list.startAnimation(animationSetout);
        }
    }

    /**
     * 返回点击按钮listview动画下滑
     * @param view
     */
    public void setClick(View view) {
        // Handles clicks from the four views wired in the view binding, and every branch ends with
        // the panel no longer shown.
        switch (view.getId()) {
            case R.id.relroot://返回点击按钮listview动画下滑
                if(linearlayout_map_list.getVisibility()==View.VISIBLE){
                    AnimationSet animationSetout = new AnimationSet(true);
                    TranslateAnimation translateAnimationin = new TranslateAnimation(0, 0, 0, 450);
                    translateAnimationin.setDuration(500);
                    animationSetout.addAnimation(translateAnimationin);
                    linearlayout_map_list.startAnimation(animationSetout);
                    linearlayout_map_list.setVisibility(View.GONE);
                }
                break;
            case R.id.textView_gaode://高德地图
                // Looks for the Gaode package among installed apps before launching its navi URI.
                if (isAvilible(BMapManager.getContext(), "com.autonavi.minimap")) {
                    try {
                        // lat and lon are appended with Java's default double formatting, such as
                        // 31.2304.
                        Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=示例应用&poiname=我的目的地&lat=" + loclat + "&lon=" + loclng + "&dev=0");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("您尚未安装高德地图或地图版本过低");
                }
                // The panel is hidden whether or not the app launched, with no slide-out
                // animation.
                linearlayout_map_list.setVisibility(View.GONE);
                break;
            case R.id.textView_baidu:
                //定义终点、起点
                LatLng ll = new LatLng(DataCenter.getInstance().getmCurrentLat(), DataCenter.getInstance().getmCurrentLon());
                LatLng llEnd = new LatLng(loclat, loclng);
                // Start point is the device's current position from DataCenter; end point is the
                // stored booking coordinates.
                NaviParaOption para = new NaviParaOption();
                para.startPoint(ll);
                para.startName("从这里开始");
                para.endPoint(llEnd);
                para.endName("到这里结束");
                try {
                    // When Baidu Maps cannot navigate, this throws
                    // BaiduMapAppNotSupportNaviException, which is turned into a toast here.
                    BaiduMapNavigation.openBaiduMapNavi(para, BMapManager.getContext());
                } catch (BaiduMapAppNotSupportNaviException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("您尚未安装百度地图或地图版本过低");
                }
                linearlayout_map_list.setVisibility(View.GONE);
                break;
            // Same slide-out as the relroot branch, but it runs even when the panel is already
            // hidden.
            case R.id.textView_route:
                AnimationSet animationSetout = new AnimationSet(true);
                TranslateAnimation translateAnimationin = new TranslateAnimation(0, 0, 0, 450);
                translateAnimationin.setDuration(500);
                animationSetout.addAnimation(translateAnimationin);
                linearlayout_map_list.startAnimation(animationSetout);
                linearlayout_map_list.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Collects every installed package name and then searches them. A null package list
            // leaves the names empty, so the result is false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Every branch calls loadComplete to end the loading footer. Code 40008 also marks the end of
     * the data, and any other failure leaves paging open so the user can retry.
     */
    @Override
    public void loadMoreData(CommonResponse commonResponse) {
        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
            // mList, with a capital L, is only the new page; it goes into both mlist and the
            // adapter so their positions stay aligned.
            List<Map<String, Object>> mList = (List<Map<String, Object>>) commonResponse.getData();
            adapter.loadComplete();
            mlist.addAll(mList);
            adapter.addItems(mList);
        } else if ((commonResponse.getCode().equals("40008"))) {//没有数据了
            adapter.loadComplete();
            adapter.noMoreData();
        } else {
            adapter.loadComplete();
        }
    }

    /**
     * The presenter calls this when a further-page request fails. It shows the no-more-data state
     * without calling loadComplete.
     */
    @Override
    public void loadNoData() {
        adapter.noMoreData();
    }

    /**
     * The static reference is cleared only if it still points to this activity, so destroying an
     * older instance does not wipe a newer one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * This layout must declare all seven ids the view binding requires, or binding throws.
     */
    @Override
    protected int attachLayoutRes() {
        return R.layout.subconsult_layout;
    }

}
