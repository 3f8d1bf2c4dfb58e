/*
 * Shows a map centred on a latitude and longitude passed as intent extras, with a marker for that
 * point, and fills a list and a set of map markers with the rows that loadData receives. Tapping a
 * marker or a list row picks a row into possion and opens an SOSPopupWindow, whose buttons go to
 * itemsOnClick: set a navigation destination, post an SOS order for the row, or open a details
 * screen. A LocationClient and the orientation sensor both feed the map's my-location layer; the
 * location callback also sets success and mCurrentLat/mCurrentLon, which the handle_ navigation
 * methods read as the start point. The shared state list, possion and loclat/loclng must be set in
 * that order: a response loaded, a row picked, then btnlocation pressed before navigating.
 */
package com.valtatix.module.main.longdistance;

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
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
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
import com.baidu.mapapi.map.OverlayOptions;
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
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.DoctorTagAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.doctor.details.DoctorDetailsAvtivity;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.sos.SOSPresenter;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;
import com.valtatix.widget.SOSPopupWindow;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Implements IRemoteView so results arrive in loadData, and SensorEventListener so orientation
 * readings registered in onResume turn the my-location arrow.
 */
public class RemoteMapActivity extends BaseActivity<IBasePresenter> implements IRemoteView,SensorEventListener {
    @BindView(R.id.tool_bar) Toolbar toolbar;
    @BindView(R.id.mapview) TextureMapView mMapView;
    @BindView(R.id.recycler_list) RecyclerView recyclerView;
    @BindView(R.id.linearlayout_map_list) LinearLayout linearlayout_map_list;
    RecyclerView recyclerlist;
    Button requestLocButton;
    BitmapDescriptor mCurrentMarker;
    SOSPopupWindow popupwindow;
    DoctorTagAdapter adapter;
    private Context mContext;
    LocationClient mLocClient;
    RadioGroup.OnCheckedChangeListener radioButtonListener;
    SOSPresenter presenter;
    private BaiduMap mBaiduMap;
    // UI相关  
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private MyLocationData locData;
    /**
     * Radius of the last location fix, kept so onSensorChanged can rebuild the location data with
     * the same accuracy circle when only the heading changes.
     */
    private float mCurrentAccracy;
    private float direction;
    private SensorManager mSensorManager;
    /**
     * Previous orientation reading, compared in onSensorChanged to skip changes of one degree or
     * less.
     */
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;  
    /**
     * Both stay 0.0 until the first location callback, and the sensor handler and both navigation
     * handlers use whatever they hold.
     */
    private double mCurrentLat = 0.0;  
    private double mCurrentLon = 0.0;  
    private static final int accuracyCircleFillColor = 0xAAFFFF88;  
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    // 定位相关  
    public MyLocationListenner myListener = new MyLocationListenner();
    RemoteAdapter soSAdapter;
    /**
     * Index into list of the row whose popup is open, set by a marker click or a row click and
     * read by every itemsOnClick branch.
     */
    int possion=-2;
    /**
     * Navigation destination, written only by the btnlocation branch of itemsOnClick and read by
     * handle_baidu_map and handle_gaode_map.
     */
    double loclat,loclng;
    /**
     * Lets only the first location fix recentre the map; later fixes just move the location dot.
     */
    boolean isFirstLoc=true;
    /**
     * Every marker added, starting with the intent's own point; cleared only together with the map
     * in the 40007 branch of loadData.
     */
    List<Marker> markerList=new ArrayList<Marker>();
    /**
     * Rows of the last successful response, each a map read for the keys id, lat, lng and face;
     * "truename" is written into a row when its popup opens.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    //定位是否成功标识
    boolean success=false;
    @Override
    protected int attachLayoutRes() {
        return R.layout.remote;
    }

    /**
     * All map, location and marker setup happens here rather than in initViews; the intent extras
     * must hold lat and lng as numeric strings, since both are parsed with Double.parseDouble.
     */
    @Override
    protected void initInjector() {
        mContext=this;
        initToolBar(toolbar, true);
        String lat=getIntent().getExtras().getString("lat");
        String lng=getIntent().getExtras().getString("lng");
        // Presenter and list adapter get the same centre point as raw strings.
        mPresenter=new RemotePresenter(this,lat,lng);
        soSAdapter=new RemoteAdapter(this,lat,lng);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, soSAdapter);
        //添加地图默认显示
        mBaiduMap = mMapView.getMap();
        mCurrentMarker=null;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
        // Only fetched here; the orientation listener is registered in onResume and removed in
        // onStop.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Once start is called, fixes arrive in myListener.onReceiveLocation, which may also
        // recentre the map on the device position.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        mLocClient.start();
        LatLng latlng=new LatLng(Double.parseDouble(lat),Double.parseDouble(lng));
        // 对地图的中心点进行更新
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 14 is also used when the first location fix recentres the map.
        builder.target(latlng).zoom(14f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //准备 marker 的图片
        BitmapDescriptor bitmapFriend = BitmapDescriptorFactory.fromResource(R.drawable.loc);
        //准备 marker option
        OverlayOptions option = new MarkerOptions().icon(bitmapFriend).position(latlng);
        //在地图上添加 marker 并 显示
        // The marker for the intent's own point is tagged id "-1" so the marker click handler
        // opens no popup for it.
        Bundle bundle = new Bundle();
        bundle.putString("id","-1");
        // The options are MarkerOptions, so the returned overlay is a Marker and can carry the id
        // bundle.
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        marker.setExtraInfo(bundle);
        markerList.add(marker);
        //添加地图mark小图标点击
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            //------------marker被点击时回调的方法
            //若响应点击事件，返回true，否则返回false
            //默认为false
            @Override
            public boolean onMarkerClick(Marker clickedMarker) {
                // Every marker must carry an extra-info bundle with an "id"; rows from loadData
                // store their id after formatId, so the comparison below formats list ids the same
                // way.
                String id=clickedMarker.getExtraInfo().getString("id");
                if (list!=null && list.size()>0 && !id.equals("-1")){
                    // The loop keeps the last matching index and, when no row matches, leaves
                    // possion at its earlier value.
                    for (int i=0;i<list.size();i++){
                        if (formatId(""+list.get(i).get("id")).equals(id)){
                            possion=i;
                        }
                    }
                    //弹出框
                    list.get(possion).put("truename", "救援者" + list.get(possion).get("id"));
                    popupwindow = new SOSPopupWindow(RemoteMapActivity.this, list.get(possion), itemsOnClick);
                    // 设置layout在PopupWindow中显示的位置
                    popupwindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 100);
                }
                // Returning true marks the click as handled even for the "-1" marker.
                return true;
            }
        });
    }

    @Override
    protected void initViews() {

    }

    /**
     * Posts an SOS order for one row id; the location sent comes from DataCenter, not from this
     * activity's own fix, and a NameNotFoundException from reading the version name skips the
     * request entirely.
     */
    private void sosorderpost(String id) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("appkey", Utils.appKey("sosorder/post"));
            map.put("apptime", DataCenter.getInstance().getTimeMillis());
            map.put("appid", ConstantGloble.APPid);
            map.put("session_mid", UserInstance.session_mid);
            map.put("session_mtoken", UserInstance.session_mtoken);
            map.put("did", id);
            map.put("srcfrom", "android");
            // A null or empty uuid is sent as an empty string, so the key is always present.
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals("")) {
                map.put("uuid", DataCenter.getInstance().getUuid());
            } else {
                map.put("uuid", "");
            }
            map.put("appver", "" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
            map.put("lng", ""+DataCenter.getInstance().getmCurrentLon());
            map.put("lat", ""+DataCenter.getInstance().getmCurrentLat());
            // Nothing runs on subscribe; all handling is in the Subscriber.
            RetrofitService.sosorderPost(map).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                }
            }).subscribe(new Subscriber<CommonResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast("网络异常，请稍后重试");
                }

                @Override
                public void onNext(CommonResponse response) {
                    // Success needs both success "true" and code "200"; only then, or on code
                    // 30059, is the popup dismissed.
                    if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                        popupwindow.dismiss();
                        ToastUtils.showToast("请求成功");
                    } else {
                        // On 30011 the stored user data is cleared and reloaded, LoginActivity is
                        // opened and this screen finishes; the server message is still shown as a
                        // toast afterward.
                        if (response.getCode().equals("30011")) {
                            UserInstance.clearData(mContext);
                            UserInstance.readData(mContext);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if (response.getCode().equals("30059")) {
                            popupwindow.dismiss();
                        }
                        ToastUtils.showToast(response.getMessage());
                    }
                }
            });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void updateViews(boolean isRefresh) {
        // Fetching is left to the presenter; results come back through loadData.
        mPresenter.getData(isRefresh);
    }

    @Override
    public void onDestroy() {
        // The location client is stopped first, and mMapView is nulled so that any fix still
        // delivered returns early in onReceiveLocation.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // TYPE_ORIENTATION at SENSOR_DELAY_UI; registered on each resume and removed in onStop.
        mSensorManager.registerListener(RemoteMapActivity.this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }
    @Override
    public void onStop() {
        // 取消注册传感器监听  
        mSensorManager.unregisterListener(this);
        super.onStop();
    }
    @Override
    public void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()  
        super.onPause();
        mMapView.onPause();  
    }
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置  
            if (location == null || mMapView == null) {
                success=false;
                return;
            }else {
                success=true;
            }
            mCurrentLat=location.getLatitude();
            mCurrentLon=location.getLongitude();
            Log.d("Taglocation", mCurrentLat + "------" + mCurrentLon);
            mCurrentAccracy = location.getRadius();  
            locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(mCurrentDirection).latitude(location.getLatitude()).longitude(location.getLongitude()).build();  
            mBaiduMap.setMyLocationData(locData);
            // isFirstLoc is cleared before animating, so only this first fix moves the camera.
            if (isFirstLoc) {  
                isFirstLoc = false;//只第一次显示时定位到  
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(14.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
        /**
         * No-op; the location client never calls it through the listener interface shown here.
         */
        public void onReceivePoi(BDLocation poiLocation) {  

        }  
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[0] is the azimuth in degrees.
        double x = event.values[SensorManager.DATA_X];
        // lastX is updated on every event, so with lastX 90.0 a reading of 90.8 is skipped, while
        // 91.5 updates the arrow to 91 after the int cast truncates.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder().accuracy(mCurrentAccracy).direction(mCurrentDirection).latitude(mCurrentLat).longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void loadData(CommonResponse response) {
        // On success replaces list, refreshes the adapter, rebinds the row click listener and
        // starts one marker per row; otherwise reacts only to codes 40007 and 30011.
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            // The response data is cast unchecked, on the assumption that it is a list of
            // string-keyed maps.
            list = (List<Map<String, Object>>) response.getData();
            soSAdapter.updateItems(list);
            soSAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int possion) {
                    // The parameter shadows the field, so the field is assigned through
                    // RemoteMapActivity.this.
                    RemoteMapActivity.this.possion=possion;
                    list.get(RemoteMapActivity.this.possion).put("truename", "救援者" + list.get(RemoteMapActivity.this.possion).get("id"));
                    popupwindow = new SOSPopupWindow(RemoteMapActivity.this, list.get(possion), itemsOnClick);
                    // 设置layout在PopupWindow中显示的位置
                    popupwindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 100);
                }
            });
            //在地图上添加每个结果的 marker
            for (int i=0;i<list.size();i++){
                // lat and lng are turned into strings before parsing, so the server may send them
                // either as numbers or as numeric strings.
                double lat = Double.parseDouble(""+list.get(i).get("lat"));
                double lng = Double.parseDouble(""+list.get(i).get("lng"));
                // Final so the image callbacks below can use them after this loop iteration ends.
                final Bundle bundle = new Bundle();
                bundle.putString("id",formatId(""+list.get(i).get("id")));
                final LatLng latlng = new LatLng(lat, lng);
                final MarkerOptions markerOptions = new MarkerOptions();
                // The avatar from "face" is loaded at 100x100 in the background; a marker is added
                // only in the failed or complete callback, so markers appear in load order and a
                // cancelled load adds none.
                ImageLoader.getInstance().loadImage(list.get(i).get("face")+"", new ImageSize(100,100), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed avatar falls back to the bundled icon, so the row still gets a
                        // marker.
                        BitmapDescriptor bitmapFriend = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
                        markerOptions.position(latlng).icon(bitmapFriend);
                        // 在地图上添加Marker，并显示
                        //在地图上添加 marker 并 显示
                        Marker marker= (Marker) mBaiduMap.addOverlay(markerOptions);
                        marker.setExtraInfo(bundle);
                        markerList.add(marker);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        BitmapDescriptor bitmapFriend = BitmapDescriptorFactory.fromBitmap(loadedImage);
                        markerOptions.position(latlng).icon(bitmapFriend);
                        // 在地图上添加Marker，并显示
                        //在地图上添加 marker 并 显示
                        Marker marker= (Marker) mBaiduMap.addOverlay(markerOptions);
                        marker.setExtraInfo(bundle);
                        markerList.add(marker);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

            }
        } else {
            // Besides the dialog, list, markerList, the map overlays and the adapter are emptied;
            // mBaiduMap.clear also removes the intent-point marker added in initInjector.
            if (response.getCode().equals("40007")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("很遗憾")
                        .setContentText("您的周边暂时没有急救志愿者")
                        .setConfirmText("确认")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
                list.clear();
                markerList.clear();
                mBaiduMap.clear();
                soSAdapter.updateItems(list);
            }
            // Only a toast here.
            if (response.getCode().equals("30011")) {
                showToast("账号在其他设备登录，请重新登录");
            }
        }
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnlocation:
                    popupwindow.dismiss();
                    // Destination read by handle_baidu_map and handle_gaode_map. If the
                    // navigation panel is already showing, it only changes the destination.
                    loclat=Double.parseDouble(""+list.get(possion).get("lat"));
                    loclng=Double.parseDouble(""+list.get(possion).get("lng"));
                    // When the navigation panel is already visible, only the destination changes
                    // and no animation runs.
                    if (linearlayout_map_list.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    linearlayout_map_list.setVisibility(View.VISIBLE);
                    //动画效果
                    AnimationSet animationSet = new AnimationSet(true);
                    // Slides the panel up from 400 px below its place over 500 ms.
                    final TranslateAnimation translateAnimation = new TranslateAnimation(
                            0, 0, 400, 0);
                    //时长 0.5s
                    translateAnimation.setDuration(500);
                    //把动画效果添加到动画集合中
                    animationSet.addAnimation(translateAnimation);
                    //执行动画
                    linearlayout_map_list.startAnimation(animationSet);
                    break;
                case R.id.btnpost:
                    // The id is passed through Utils.formatId before posting.
                    sosorderpost(Utils.formatId(""+list.get(possion).get("id")));
                    break;
                case R.id.btndetails://个人详情页
                    Intent intent = new Intent(RemoteMapActivity.this, DoctorDetailsAvtivity.class);
                    // The details screen gets the raw id, not the formatted one.
                    intent.putExtra("id", "" + list.get(possion).get("id"));
                    startActivity(intent);//跳转
                    popupwindow.dismiss();
                default:
                    break;
            }

        }

    };

    /**
     * Needs a successful fix; starts at the last fix and ends at loclat/loclng. The panel is
     * hidden after the attempt, but stays visible when the early return is taken.
     */
    public void handle_baidu_map(View view) {
        if (!success){
            showToast("对不起，定位失败，不能作导航操作！");
            return;
        }
        //构建导航参数    
        LatLng mSLatLng = new LatLng(mCurrentLat, mCurrentLon);
        LatLng mELatLng = new LatLng(loclat,loclng);
        NaviParaOption naviParaOption = new NaviParaOption()
                .startPoint(mSLatLng).endPoint(mELatLng)
                .startName("从这里开始").endName("到这里结束");
        try {
            // The catch reports, with a toast, the case where the map app cannot handle
            // navigation.
            BaiduMapNavigation.openBaiduMapNavi(naviParaOption, BMapManager.getContext());
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            ToastUtils.showToast("您尚未安装百度地图或地图版本过低");
        }
        linearlayout_map_list.setVisibility(View.GONE);
    }
    private boolean isInstallByread(String packageName) {
        // Tests for an app's data directory under /data/data instead of asking PackageManager.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Opens an external navigation app by URI when its package is installed; the start point is
     * left to that app and only loclat/loclng are passed.
     */
    public void handle_gaode_map(View view) {
        if (!success){
            showToast("对不起，定位失败，不能作导航操作！");
            return;
        }
        if (isAvilible(BMapManager.getContext(),"com.autonavi.minimap")) {
            try{
                // Intent.getIntent parses the URI string and throws URISyntaxException if it is
                // malformed.
                startActivity(Intent.getIntent("androidamap://navi?sourceApplication=示例应用&poiname=我的目的地&lat="+loclat+"&lon="+loclng+"&dev=0"));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else{
            showToast("您尚未安装高德地图或地图版本过低");
        }
        linearlayout_map_list.setVisibility(View.GONE);
    }

    /**
     * Collects every installed package name and checks membership; a null package list yields
     * false.
     */
    public static boolean isAvilible(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * Starts a 500 ms slide of 450 px downward, then sets the panel GONE straight away rather than
     * when the animation ends.
     */
    public void handle_route_map(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                0,0,0,450);
        //时长 0.5s
        translateAnimation.setDuration(500);
        //把动画效果添加到动画集合中
        animationSet.addAnimation(translateAnimation);
        //执行动画
        linearlayout_map_list.startAnimation(animationSet);
        linearlayout_map_list.setVisibility(View.GONE);
    }
}
