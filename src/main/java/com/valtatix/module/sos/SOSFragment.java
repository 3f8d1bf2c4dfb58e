/*
 * Shows a Baidu map of the user's position and nearby emergency responders fetched from the
 * server, and lets the user call 120, take an order from a responder, or open an external app to
 * navigate. onCreateView sets up the map SDK, a location client and all click handlers. The
 * location listener writes each fix into the fields and into DataCenter, and every request except
 * uploadLocation reads its coordinates from DataCenter. getData fills the shared list, the map
 * markers and the list adapter. The possion index then links a marker or row click to the popup
 * and its buttons.
 */
package com.valtatix.module.sos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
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
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.DoctorTagAdapter;
import com.valtatix.module.adapter.SoSAdapter;
import com.valtatix.module.base.MyBaseFragment;
import com.valtatix.module.doctor.peosonal.MyService;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;
import com.valtatix.widget.SOSPopupWindow;
import com.umeng.socialize.utils.ContextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Fragment that also listens to the orientation sensor, so the heading of the "my location" dot
 * follows the device.
 */
public class SOSFragment extends MyBaseFragment implements SensorEventListener {
    /**
     * Singleton holder, overwritten with the current instance in each onCreateView; getList's
     * callback reaches btn through it.
     */
    private static SOSFragment sos;
    DoctorTagAdapter adapter;
    Button btn;
    RadioGroup.OnCheckedChangeListener radioButtonListener;
    SOSPopupWindow popupwindow;
    /**
     * 当前的精度
     */
    private float mCurrentAccracy;
    /**
     * 方向传感器X方向的值
     */
    private float direction;

    /**
     * Rebuilt on each location fix and on each heading change, then pushed to the map's location
     * layer.
     */
    private MyLocationData locData;
    LinearLayout linearlayout_map_list;

    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    SOSPresenter presenter;
    RecyclerView recyclerlist, tagrecycler;
    RelativeLayout reltel;

    /**
     * Destination used by both navigation buttons; the start point comes from the current fix.
     */
    double loclat, loclng;
    TextView tvinfo, tvname, tvtype, tvhospname, tvkeshi, tvbaidu, textView_gaode, textView_route;
    CircleImageView circleImageView;
    Toolbar toolbar;
    SoSAdapter soSAdapter;
    BitmapDescriptor mCurrentMarker;
    TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * 传感器管理器
     */
    private SensorManager mSensorManager;
    /**
     * Previous raw orientation X reading, compared with each new reading in onSensorChanged.
     */
    private Double lastX = 0.0;
    /**
     * Heading in whole degrees, truncated from the sensor value and written into each
     * MyLocationData.
     */
    private int mCurrentDirection = 0;
    /**
     * Latitude of the latest fix, 0.0 until the first one; uploadLocation treats 0.0 as having no
     * fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Reset in onCreateView so the first fix after the view is created moves the camera once.
     */
    boolean isFirstLoc = true;// 是否首次定位

    public MyLocationListenner myListener = new MyLocationListenner();

    LocationClient mLocClient;
    Button requestLocButton;
    /**
     * Index into list of the responder the popup and itemsOnClick act on; set by a marker click or
     * a list row click.
     */
    int possion;
    /**
     * Markers on the map from the latest load, removed one by one at the start of the next
     * getData.
     */
    List<Marker> markerList = new ArrayList<>();
    /**
     * Generation counter for getData; image callbacks from an older load compare against it and
     * add no marker.
     */
    private int markerLoadId;

    /**
     * Responder rows from the last successful load; getData replaces the reference rather than
     * refilling it.
     */
    List<Map<String, Object>> list = new ArrayList<>();

    /**
     * Lazily creates an instance when none is held; after onCreateView it returns the fragment
     * whose view is live.
     */
    public static synchronized SOSFragment getInstance() {
        if (sos == null) {
            sos = new SOSFragment();
        }
        return sos;
    }

    /**
     * Shows or hides the consult-list button; btn is assigned in onCreateView, so a call must come
     * after that.
     */
    public void setBtnVisable(boolean show) {
        if (show) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    /**
     * Sets up the SDK, map, location client and click handlers, then checks location services. The
     * location client needs its listener and options before start, and the map is enabled for the
     * location layer before fixes arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Uploads the position only when doctorid is non-empty and parses to a positive number;
        // for example "0" skips the upload.
        if (UserInstance.doctorid.length() > 0 && Double.parseDouble(UserInstance.doctorid) > 0) {
            uploadLocation();
        }
        // The Baidu SDK must be initialised before the layout holding the TextureMapView is
        // inflated, and the coordinate type matches the bd09ll type requested below.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);

        View view = inflater.inflate(R.layout.sos, null);
        // Keeps getInstance pointing at this instance so getList's callback updates this view's
        // button.
        sos = this;
        // Starts an async request whose result shows or hides btn.
        getList();
        isFirstLoc = true;
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
        recyclerlist = (RecyclerView) view.findViewById(R.id.recycler_list);
        reltel = (RelativeLayout) view.findViewById(R.id.reltel);


        mMapView = (TextureMapView) view.findViewById(R.id.mapview);
        linearlayout_map_list = (LinearLayout) view.findViewById(R.id.linearlayout_map_list);

        tvbaidu = (TextView) view.findViewById(R.id.textView_baidu);
        textView_gaode = (TextView) view.findViewById(R.id.textView_gaode);
        textView_route = (TextView) view.findViewById(R.id.textView_route);
        btn = (Button) view.findViewById(R.id.btnRight);
        //地图

        mBaiduMap = mMapView.getMap();
        mCurrentMarker = null;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // 定位初始化
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationEnabled(true);

        // A previous client from an earlier view is stopped before a new one replaces it, so two
        // clients do not deliver fixes at once.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms; each one reaches MyLocationListenner.onReceiveLocation.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // The marker's id comes from the Bundle attached in getData. If several rows match, the
        // last one wins; if none match, possion keeps its previous value.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                String num = marker.getExtraInfo().getString("id");
                for (int i = 0; i < list.size(); i++) {
                    if (Utils.formatId("" + list.get(i).get("id")).equals(num)) {
                        possion = i;
                    }
                }
                popupwindow = new SOSPopupWindow(getActivity(), list.get(possion), itemsOnClick);

                // Shown over the whole window's decor view, offset 100 pixels from the top.
                popupwindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 100);
                return true;
            }
        });
        tvbaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // success is false until a fix has arrived and becomes false again on a null fix,
                // so navigation needs a live position.
                if (!success) {
                    ToastUtils.showToast("对不起，定位失败，不能作导航操作！");
                    return;
                }

                //构建导航参数
                NaviParaOption para = new NaviParaOption();
                // Start point is the device's own fix; end point is loclat/loclng.
                LatLng pt_des = new LatLng(loclat, loclng);
                LatLng pt_sta = new LatLng(mCurrentLat, mCurrentLon);
                //设置起点
                para.startPoint(pt_sta);
                para.startName("从这里开始");
                //设置终点
                para.endPoint(pt_des);
                para.endName("到这里结束");
                //启动百度地图
                try {
                    BaiduMapNavigation.openBaiduMapNavi(para, getActivity());
                } catch (BaiduMapAppNotSupportNaviException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("您尚未安装百度地图或地图版本过低");
                }
                // The navigation panel is hidden whether or not the launch worked.
                linearlayout_map_list.setVisibility(View.GONE);
            }
        });
        textView_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!success) {
                    ToastUtils.showToast("对不起，定位失败，不能作导航操作！");
                    return;
                }
                // Scans the installed packages first; the intent URI is built only when that
                // package is present.
                if (isAvilible(getContext(), "com.autonavi.minimap")) {
                    try {
                        // The destination coordinates are put straight into the URI query string.
                        Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=示例应用&poiname=我的目的地&lat=" + loclat + "&lon=" + loclng + "&dev=0");
                        getActivity().startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast("您尚未安装高德地图或地图版本过低");
                }
                linearlayout_map_list.setVisibility(View.GONE);
            }
        });
        textView_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the panel 450 pixels down over 500 ms; visibility is set to GONE right
                // after the animation starts.
                AnimationSet animationSet = new AnimationSet(true);

                TranslateAnimation translateAnimation;

                translateAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 450f);
                translateAnimation.setDuration(500);

                animationSet.addAnimation(translateAnimation);

                linearlayout_map_list.startAnimation(animationSet);
                linearlayout_map_list.setVisibility(View.GONE);
            }
        });
        reltel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials 120 directly instead of opening the dialer, then the call is
                // reported to the server.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + 120);
                intent.setData(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                requestPost_120Data();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                Intent intent = new Intent();
                intent.setClass(getActivity(), SosConsultListActivity.class);
                startActivity(intent);

            }
        });

        // When neither GPS nor network location is on, offers to open the system location
        // settings.
        if (!isLocServiceEnable(getActivity())) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("系统提示")//这里是表头的内容
                    .setMessage("请打开定位信息")//这里是中间显示的具体信息
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 887);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }


        return view;
    }

    /**
     * Reports the emergency call with the position from DataCenter. Network errors are ignored,
     * and the only response handled is code 30011, which logs the user out.
     */
    private void requestPost_120Data() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/sosTel"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("lng", DataCenter.getInstance().getmCurrentLon() + "");
        map.put("lat", DataCenter.getInstance().getmCurrentLat() + "");
        Log.d("test", "requestPost_120Data: lng=" + map.get("lng") + ", lat=" + map.get("lat"));
        RetrofitService.getSosTelData(map)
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
                    public void onNext(CommonResponse json) {
                        Log.d("test", "onNext: " + json.getData());
                        // Code 30011 stops MyService, clears and reloads the stored user, then
                        // opens the login screen and finishes the activity.
                        if (json.getCode().equals("30011")) {
                            ToastUtils.showToast("账号在其他设备登录，请重新登录");
                            Intent intent_service = new Intent(getActivity(), MyService.class);
                            getActivity().stopService(intent_service);
                            UserInstance.clearData(getActivity());
                            UserInstance.readData(getActivity());
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });
    }

    /**
     * Builds a marker-style view from the row at possion: the "tag" list feeds the tag adapter and
     * the text fields come from the row. Concatenating with "" shows a missing key as the text
     * "null".
     */
    private View initView() {
        adapter = new DoctorTagAdapter(getActivity());
        Map<String, Object> map = list.get(possion);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker_layout, null);
        circleImageView = (CircleImageView) view.findViewById(R.id.logo);
        tagrecycler = (RecyclerView) view.findViewById(R.id.recycler_tag);
        tvname = (TextView) view.findViewById(R.id.doctor_name);
        tvtype = (TextView) view.findViewById(R.id.doctor_type);
        tvhospname = (TextView) view.findViewById(R.id.hospital_name);
        tvkeshi = (TextView) view.findViewById(R.id.keshi);
        tvinfo = (TextView) view.findViewById(R.id.scoll_textview);

        List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("tag");
        adapter.updateItems(data);
        RecyclerViewHelper.initRecyclerViewH(getActivity(), tagrecycler, false, adapter);


        tvname.setText(map.get("truename") + "");
        tvtype.setText(map.get("posname") + "");
        tvhospname.setText(map.get("hospname") + "");
        tvinfo.setText(map.get("intro") + "");
        tvkeshi.setText(map.get("departname") + "");

        return view;
    }

    /**
     * Reloads the responders each time the fragment becomes visible, so the markers reflect the
     * latest position in DataCenter.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            getData();
        }
    }

    /**
     * Handles the popup's two buttons for the row at possion: one dials that row's "username"
     * value, the other posts an order for the row's formatted id.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnlocation:
                    //电话
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list.get(possion).get("username")));
                    startActivity(intent);
                    break;
                case R.id.btnpost:
                    //接单
                    sosorderpost(Utils.formatId(list.get(possion).get("id") + ""));
                    break;
            }
        }
    };


    /**
     * Receives fixes from the location client, about once per second given the scan span set in
     * onCreateView.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                // A null fix, or a fix arriving after onDestroy has nulled mMapView, clears
                // success and changes nothing else.
                success = false;
                return;
            }
            //success 定位成功状态
            success = true;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            // The network requests read position from DataCenter, not from these fields: getData,
            // requestPost_120Data, sosorderpost, and uploadLocation when it falls back.
            DataCenter.getInstance().setmCurrentLat(mCurrentLat);
            DataCenter.getInstance().setmCurrentLon(mCurrentLon);
            mCurrentAccracy = location.getRadius();
            // Combines the fix with the latest sensor heading; onSensorChanged rebuilds the same
            // data from the stored fields when only the heading changes.
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix after view creation centres the map at zoom 14; later fixes move
            // only the location dot.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(14f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * Written by the location listener and read by both navigation buttons before they build an
     * intent.
     */
    boolean success = false;

    /**
     * Tests whether the package's data directory exists on disk.
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Collects every installed package name and checks membership; a null package list yields an
     * empty set and returns false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Posts an order for responder did, with session, device uuid, app version and DataCenter
     * position. A null or empty uuid is sent as an empty string. If the package lookup throws
     * NameNotFoundException, the request is never sent.
     */
    private void sosorderpost(final String did) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("appkey", Utils.appKey("sosorder/post"));
            map.put("apptime", DataCenter.getInstance().getTimeMillis());
            map.put("appid", ConstantGloble.APPid);
            map.put("session_mid", UserInstance.session_mid);
            map.put("session_mtoken", UserInstance.session_mtoken);
            map.put("did", did);
            map.put("srcfrom", "android");
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals("")) {
                map.put("uuid", DataCenter.getInstance().getUuid());

            } else {
                map.put("uuid", "");

            }
            map.put("appver",
                    getActivity().getPackageManager().getPackageInfo(ContextUtil.getPackageName(), 0).versionName + "");
            map.put("lng", DataCenter.getInstance().getmCurrentLon() + "");
            map.put("lat", DataCenter.getInstance().getmCurrentLat() + "");
            RetrofitService.sosorderPost(map)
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
                            ToastUtils.showToast("网络异常，请稍后重试");
                        }

                        @Override
                        public void onNext(CommonResponse commonResponse) {
                            // On success the responders reload, the consult-list button is shown
                            // and the popup from the selected row is closed.
                            if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                                getData();
                                setBtnVisable(true);
                                popupwindow.dismiss();
                                ToastUtils.showToast("请求成功");

                            } else {
                                // Code 30011 returns to login. Code 30059 reloads and closes the
                                // popup. Every non-success reply then shows the server's message
                                // as a toast.
                                if (commonResponse.getCode().equals("30011")) {

                                    UserInstance.clearData(getActivity());
                                    UserInstance.readData(getActivity());
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);
                                    getActivity().finish();
                                }
                                if (commonResponse.getCode().equals("30059")) {
                                    getData();
                                    popupwindow.dismiss();

                                }
                                ToastUtils.showToast(commonResponse.getMessage());

                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads responders around DataCenter's position and rebuilds markers, list adapter and click
     * handlers. On an empty result or code 40007 it shows a "no volunteers nearby" dialog, and on
     * code 30011 it logs out. Request errors are ignored.
     */
    public void getData() {


        // The id is taken before the old markers are removed. If load 3 is still fetching images
        // when load 4 starts, load 3's callbacks see 3 != 4 and add nothing.
        final int loadId = ++markerLoadId;
        if (markerList != null && markerList.size() > 0) {
            for (int i = 0; i < markerList.size(); i++) {
                markerList.get(i).remove();
            }
            markerList.clear();
        }
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/sos"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("lng", DataCenter.getInstance().getmCurrentLon() + "");
        map.put("lat", DataCenter.getInstance().getmCurrentLat() + "");
        Log.i("SOSFragment", "lng=" + map.get("lng") + ", lat=" + map.get("lat"));
        RetrofitService.getSosData(map)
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
                            list.clear();
                            List<Map<String, Object>> data = (List<Map<String, Object>>) commonResponse.getData();
                            // A null data field becomes an empty list, which leads to the "no
                            // volunteers" dialog below.
                            list = data != null ? data : new ArrayList<Map<String, Object>>();
                            if (list != null && list.size() > 0) {
                                // A new adapter and click listener are created on each load; a row
                                // click sets possion before opening the popup.
                                soSAdapter = new SoSAdapter(getActivity(), 1);

                                soSAdapter.updateItems(list);
                                RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerlist, true, soSAdapter);
                                soSAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View itemView, int possions) {
                                        possion = possions;

                                        popupwindow = new SOSPopupWindow(getActivity(), list.get(possions), itemsOnClick);

                                        popupwindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 100);
                                    }
                                });
                                for (int i = 0; i < list.size(); i++) {
                                    final MarkerOptions markerOptions = new MarkerOptions();

                                    // Coordinates are parsed from the row's string form; a missing
                                    // or non-numeric value throws NumberFormatException in this
                                    // callback.
                                    final double lat = Double.parseDouble(list.get(i).get("lat") + "");
                                    final double lng = Double.parseDouble(list.get(i).get("lng") + "");

                                    final Bundle mBundle = new Bundle();


                                    // The formatted id lets the marker click handler find this row
                                    // again in list.
                                    mBundle.putString("id", Utils.formatId(list.get(i).get("id") + ""));

                                    final LatLng latLng = new LatLng(lat, lng);
                                    // Each avatar is fetched at 100x100 on its own, so markers
                                    // appear in the order loads finish, not in list order.
                                    ImageLoader.getInstance().loadImage(list.get(i).get("face") + "", new ImageSize(100, 100), new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                            if (loadId != markerLoadId) {
                                                return;
                                            }
                                            // When the avatar fails to load, the marker falls back
                                            // to a bundled icon so the responder still appears.
                                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
                                            markerOptions.position(latLng).icon(bitmapDescriptor);
                                            Marker marker = (Marker) (mBaiduMap.addOverlay(markerOptions));
                                            // Attaching the id bundle is what lets onMarkerClick
                                            // find the row.
                                            marker.setExtraInfo(mBundle);
                                            markerList.add(marker);

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            if (loadId != markerLoadId) {
                                                return;
                                            }
                                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(loadedImage);
                                            markerOptions.position(latLng).icon(bitmapDescriptor);
                                            Marker marker = (Marker) (mBaiduMap.addOverlay(markerOptions));
                                            marker.setExtraInfo(mBundle);
                                            markerList.add(marker);
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {

                                        }
                                    });
                                }
                            } else {
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("很遗憾")
                                        .setContentText("您的周边暂时没有急救志愿者")
                                        .setConfirmText("确认")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();

                                            }
                                        }).show();
                            }

                        } else {
                            // Code 40007 shows the same dialog, then empties list, forgets the
                            // markers and clears every overlay from the map.
                            if (commonResponse.getCode().equals("40007")) {
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("很遗憾")
                                        .setContentText("您的周边暂时没有急救志愿者")
                                        .setConfirmText("确认")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();

                                            }
                                        }).show();
                                list.clear();
                                markerList.clear();
                                mBaiduMap.clear();
                                // the adapter only exists after a successful load
                                if (soSAdapter != null) {
                                    // Pushes the now-empty list so the visible rows match the
                                    // cleared map.
                                    soSAdapter.updateItems(list);
                                }
                            }
                            if (commonResponse.getCode().equals("30011")) {
                                ToastUtils.showToast("账号在其他设备登录，请重新登录");
                                Intent intent_service = new Intent(getActivity(), MyService.class);
                                getActivity().stopService(intent_service);
                                UserInstance.clearData(getActivity());
                                UserInstance.readData(getActivity());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    }
                });
    }

    /**
     * Stops fixes and the location layer before destroying the map. Nulling mMapView makes any
     * late fix return early in onReceiveLocation.
     */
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
        // The map view needs its lifecycle forwarded. The orientation listener registered here is
        // removed in onStop.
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
        mMapView.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // DATA_X is the azimuth from the orientation sensor. The dot is redrawn only when the
        // reading moves more than 1 degree from the previous event. For example, 10.0 to 10.8
        // causes no update, while 10.0 to 11.5 sets the heading to 11.
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        // lastX follows every event, not only applied ones, so steps of 0.8 from 10.0 to 10.8 to
        // 11.6 never trigger an update.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Asks for the user's SOS orders on a successful reply; null data hides the consult-list
     * button and any other data shows it.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("sosorder/get_list"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.sosorderGetList(map)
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
                            Map<String, Object> map = (Map<String, Object>) commonResponse.getData();
                            if (map == null || map.equals("")) {
                                SOSFragment.getInstance().setBtnVisable(false);
                            } else {
                                SOSFragment.getInstance().setBtnVisable(true);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the doctor's position. It uses this fragment's own fix when both coordinates are
     * non-zero, and otherwise uses DataCenter's values. The server reply is not acted on.
     */
    public synchronized void uploadLocation() {


        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/sos_loc"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        if (mCurrentLat != 0.0 && mCurrentLon != 0.0) {
            map.put("lat", mCurrentLat + "");
            map.put("lng", mCurrentLon + "");
        } else {
            map.put("lat", DataCenter.getInstance().getmCurrentLat() + "");
            map.put("lng", DataCenter.getInstance().getmCurrentLon() + "");
        }
        Log.i("SOSFragment", "did=" + map.get("did") + ", lat=" + map.get("lat") + ", lng=" + map.get("lng"));
        RetrofitService.doctorSos_loc(map)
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

                        }
                    }
                });
    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        // Returns true when either the GPS or the network provider is enabled, and false only when
        // both are off.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }
}
