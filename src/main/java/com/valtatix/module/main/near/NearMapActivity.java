/*
 * Shows a Baidu map of doctors near the user, with a list below it and a slide-up panel for
 * starting navigation. The Baidu location client requests a fix every 1000 ms. Each fix moves the
 * user's dot and is copied into DataCenter, where NearMapPresenter reads the coordinates when
 * updateViews asks it for data. The reply arrives in loadData, which fills the list and adds one
 * marker per doctor, using the doctor's face image or a default icon. Tapping a marker or a list
 * row opens a popup whose location button stores the destination used by the Baidu and Gaode
 * navigation handlers. The orientation sensor is registered in onResume and released in onStop,
 * and it turns the location dot.
 */
package com.valtatix.module.main.near;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.DoctorTagAdapter;
import com.valtatix.module.adapter.SoSAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.doctor.details.DoctorDetailsAvtivity;
import com.valtatix.module.sos.SOSPresenter;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ToastUtils;
import com.valtatix.widget.MarkerPopupWindow2;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * mPresenter is typed as IBasePresenter in the base class but is set to a NearMapPresenter in
 * initInjector; that presenter reports back through loadData.
 */
public class NearMapActivity extends BaseActivity<IBasePresenter> implements SensorEventListener ,INearView{

    /**
     * These view fields are filled from the layout by NearMapActivity_ViewBinding before
     * initInjector uses them, and the binding nulls them again on unbind.
     */
    Toolbar toolbar;

    TextureMapView mMapView;

    Button requestLocButton;

    RecyclerView recyclerView;

    /**
     * This is the navigation panel. Its visibility decides whether the back key closes it or
     * finishes the screen, and whether the popup's location button animates it in.
     */
    LinearLayout linearlayout_map_list;
    BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BaiduMap mBaiduMap;
    SoSAdapter soSAdapter;
    SOSPresenter presenter;
    DoctorTagAdapter adapter;

    /**
     * 方向传感器X方向值
     */
    private Double lastX = 0.0;
    /**
     * Heading in whole degrees, truncated from the sensor's X value. Every location fix reuses it.
     */
    private int mCurrentDirection = 0;
    /**
     * The latest fix in bd09ll coordinates. It stays 0.0 until the first fix arrives, and it is
     * the start point for Baidu navigation.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Accuracy radius of the latest fix. It is reused when only the heading changes.
     */
    private float mCurrentAccracy;
    MarkerPopupWindow2 popupwindow;
    /**
     * Index into list of the doctor whose popup was opened last. Both popup buttons read this
     * entry.
     */
    int possion;
    private SensorManager mSensorManager;
    /**
     * Cleared on the first fix so the camera is centred only once. Later fixes move the dot but
     * leave the view where the user put it.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private MyLocationData locData;

    /**
     * 自定义精度圈圆圈颜色
     */
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    RadioGroup.OnCheckedChangeListener radioButtonListener;
    /**
     * Markers for the current list. They are added one by one as each image load finishes, not all
     * at once.
     */
    List<Marker> markerList = new ArrayList<>();
    /**
     * Doctor records from the last successful reply. Each record is a map read by the keys id,
     * lat, lng and face, and loadData replaces the whole list.
     */
    List<Map<String,Object>> list = new ArrayList<>();
    /**
     * Destination picked through the popup's location button. It stays 0.0 until a doctor is
     * picked.
     */
    double loclat,loclng;

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {

                // Opens the details screen for the entry at possion, passing its id as text, then
                // closes the popup.
                case R.id.btndetails:
                    Intent intent= new Intent(NearMapActivity.this, DoctorDetailsAvtivity.class);
                    intent.putExtra("id",""+list.get(possion).get("id"));
                    startActivity(intent);
                    popupwindow.dismiss();
                    break;
                // The chosen doctor becomes the destination. When the panel is already visible
                // this then returns early; otherwise the panel slides up from 400 px below over
                // 500 ms.
                case R.id.btnlocation:
                    popupwindow.dismiss();
                    // Each value is turned to text before parsing, so numeric and string values
                    // both work. A missing or non-numeric value throws NumberFormatException.
                    loclat = Double.parseDouble(list.get(possion).get("lat")+"");
                    loclng = Double.parseDouble(list.get(possion).get("lng")+"");
                    if (linearlayout_map_list.getVisibility()==View.VISIBLE){
                        return;
                    }
                        linearlayout_map_list.setVisibility(View.VISIBLE);
                        AnimationSet animationSet = new AnimationSet(true);
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 400, 0);
                        translateAnimation.setDuration(500);
                        animationSet.addAnimation(translateAnimation);
                        linearlayout_map_list.startAnimation(animationSet);

                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void initInjector() {
        initToolBar(toolbar, true);

        mPresenter = new NearMapPresenter(this);
        soSAdapter = new SoSAdapter(this,0);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, soSAdapter);

        mBaiduMap = mMapView.getMap();
        mCurrentMarker = null;
        // 地图初始化
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        // 获取传感器管理服务
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 定位初始化
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A fix is requested every 1000 ms, so onReceiveLocation runs repeatedly rather than once.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // Fixes reach myListener from here on, until onDestroy stops the client.
        mLocClient.start();

        /**
         * 点击地图覆盖物监听器
         */
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {

                // Finds the list index whose formatted id equals the marker's bundle id. With
                // duplicate ids the last match wins. If nothing matches, possion keeps its old
                // value and the popup for that older entry opens.
                String extra = marker.getExtraInfo().getString("id");
                for (int i = 0;i< list.size();i++){
                    String id =formatId(""+list.get(i).get("id"));
                    if (id.equals(extra)) {
                        possion = i;
                    }
                }
                popupwindow = new MarkerPopupWindow2(NearMapActivity.this, list.get(possion), itemsOnClick);
                // The popup has no gravity and sits 100 px below the top-left corner of the
                // window.
                popupwindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 100);
                // Returning true reports the click as handled.
                return true;
            }
        });

    }

    /**
     * Navigates from the latest fix to the chosen destination in the Baidu map app. success
     * reflects only the most recent callback, so one null fix blocks navigation even after earlier
     * good ones.
     */
    public void handle_baidu_map(View view) {

        if (!success){
            showToast("对不起，定位失败，不能作导航操作！");
            return;
        }

        LatLng sllPt = new LatLng(mCurrentLat,mCurrentLon);
        LatLng ellPt = new LatLng(loclat,loclng);

        NaviParaOption para = new NaviParaOption().startPoint(sllPt).startName("从这里开始").endPoint(ellPt).endName("到这里结束");
        try {
                BaiduMapNavigation.openBaiduMapNavi(para,BMapManager.getContext());
            } catch (BaiduMapAppNotSupportNaviException e) {
                e.printStackTrace();
            // The toast tells the user that the Baidu map app is missing or too old. The panel is
            // hidden whether navigation opened or not.
            ToastUtils.showToast("您尚未安装百度地图或地图版本过低");
        }
        linearlayout_map_list.setVisibility(View.GONE);
    }

    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Hands only the destination to the Gaode app and leaves the start point to that app. A failed
     * latest fix still blocks it.
     */
    public void handle_gaode_map(View view) {

        if (!success){
            showToast("对不起，定位失败，不能作导航操作！");
            return;
        }


        if (isAvilible(BMapManager.getContext(),"com.autonavi.minimap")) {
            try{
                // With loclat 31.2 and loclng 121.5, the URI ends in lat=31.2&lon=121.5&dev=0.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=示例应用&poiname=我的目的地&lat="+loclat+"&lon="+loclng+"&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                // A malformed URI is only printed, and the panel is still hidden below.
                e.printStackTrace();
            }
        } else {
        showToast("您尚未安装高德地图或地图版本过低");
    }
        linearlayout_map_list.setVisibility(View.GONE);
    }

    /**
     * Lists every installed package and checks for an exact name match. A null package list gives
     * false.
     */
    public static boolean isAvilible(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //将包名逐一取出，存入packageNames中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
    /**
     * Slides the panel 450 px down over 500 ms and marks it gone.
     */
    public void handle_route_map(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 450);
        translateAnimation.setDuration(500);
        animationSet.addAnimation(translateAnimation);

        linearlayout_map_list.startAnimation(animationSet);
        linearlayout_map_list.setVisibility(View.GONE);
    }




    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.near;
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                // Marking the fix as failed makes both navigation handlers refuse to start until a
                // later fix succeeds.
                success = false;
                return;
            }

            success = true;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
                // Shared through DataCenter so that NearMapPresenter can send the position with
                // its request.
                DataCenter.getInstance().setmCurrentLat(mCurrentLat);
                DataCenter.getInstance().setmCurrentLon(mCurrentLon);
                Log.d("Taglocation",mCurrentLat+"------"+mCurrentLon);
            mCurrentAccracy = location.getRadius();

            // The dot combines this fix with the last sensor heading. onSensorChanged rebuilds it
            // from the stored fix and the new heading.
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

                // Centres the map on the first fix at zoom 14, with animation.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());

                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(14.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));
                }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
    /**
     * 重写返回键
     */

    boolean success = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linearlayout_map_list.getVisibility()==View.VISIBLE){
                linearlayout_map_list.setVisibility(View.GONE);
                AnimationSet animationSet = new AnimationSet(true);
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 600);
                translateAnimation.setDuration(500);
                animationSet.addAnimation(translateAnimation);
                linearlayout_map_list.startAnimation(animationSet);
            }else finish();
            super.onKeyUp(keyCode, event);
        }
        return true;
    }


    @Override
    public void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // 为系统的方向传感器注册监听器
        mSensorManager.registerListener(this,
                mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onStop() {
        // 取消注册传感器监听
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to the map view so that it pauses along with the screen.
        mMapView.onPause();
    }

    /**
     * 方向传感器监听器
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }



    @Override
    public void loadData(CommonResponse response) {
        if (response.getSuccess().equals("true") && response.getCode().equals("200")){
            // The reply data is cast unchecked to a list of maps. The code below reads id, lat,
            // lng and face from each entry.
            list = (List<Map<String, Object>>) response.getData();
            if (list != null && list.size() > 0){
                soSAdapter.updateItems(list);
                soSAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The row position is used as possion, because the adapter shows the
                        // entries in list order.
                        possion = position;
                        popupwindow = new MarkerPopupWindow2(NearMapActivity.this, list.get(position), itemsOnClick);
                        popupwindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 100);
                    }
                });

                if (markerList != null && markerList.size() > 0){
                    markerList.clear();
                }
                // Each marker is added only when its image load ends, so markers appear
                // asynchronously. markerList follows completion order, not list order.
                for(int i = 0;i<list.size();i++){
                    final MarkerOptions markerOptions = new MarkerOptions();
                    final double lat = Double.parseDouble(list.get(i).get("lat")+"") ;
                    double lng = Double.parseDouble(list.get(i).get("lng")+"") ;
                    final Bundle mBundle = new Bundle();
                    // The bundle id goes through the same formatId step that onMarkerClick applies
                    // to list ids, so the two compare equal.
                    mBundle.putString("id", formatId(list.get(i).get("id")+""));

                   final  LatLng latLng = new LatLng(lat,lng);
                    // The face image is requested at 100 x 100. A failed load falls back to
                    // icon_marka, and a cancelled load adds no marker.
                    ImageLoader.getInstance().loadImage(list.get(i).get("face")+"", new ImageSize(100,100), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
                            markerOptions.position(latLng).icon(bitmapDescriptor);
                            //设置额外信息
                            final Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                            marker.setExtraInfo(mBundle);
                            markerList.add(marker);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                            markerOptions.position(latLng).icon(bitmapDescriptor);
                            //设置额外信息
                            final Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                            marker.setExtraInfo(mBundle);
                            markerList.add(marker);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });


                }
            }else {
                // An empty or missing list only shows this dialog. Unlike code 40007, it leaves
                // the map overlays and the adapter as they were.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("很遗憾")
                        .setContentText("您的周边暂时没有医务人员")
                        .setConfirmText("确认")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }
        }else if(response.getCode().equals("30011")){
            // This code shows a toast only. The list and markers stay as they are.
            showToast("账号在其他设备登录，请重新登录");
        }else if (response.getCode().equals("40007")){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("很遗憾")
                    .setContentText("您的周边暂时没有医务人员")
                    .setConfirmText("确认")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .show();
            // Clears the list, the tracked markers, every map overlay and the adapter, so the
            // screen shows no doctors.
            list.clear();
            markerList.clear();
            mBaiduMap.clear();
            soSAdapter.updateItems(list);
        }

    }
}
