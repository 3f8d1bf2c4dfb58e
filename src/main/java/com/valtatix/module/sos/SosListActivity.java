/*
 * Shows an SOS order's counterpart position on a Baidu map and offers navigation to it through
 * Baidu Maps or Amap. While the screen is open it holds a static reference to itself and runs
 * GetLocationService; both are set up in initInjector and ended in onDestroy. Each getData call
 * with both coordinates replaces the target and the marker. The navigation choices use that stored
 * target.
 */
package com.valtatix.module.sos;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.valtatix.R;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;

import java.util.Map;

/**
 * SOS order on a map: the other side of the order (the doctor for type "1", the patient for type
 * "2"), kept up to date by GetLocationService, with navigation to them.
 */
public class SosListActivity extends BaseActivity {
    Toolbar toolbar;
    TextureMapView mMapView;
    LinearLayout linearlayout_map_list;
    Button btn;

    private static SosListActivity instance;
    /**
     * Last position accepted by getData; null until then, which the btnRight case checks.
     */
    private LatLng mTarget;

    public static SosListActivity getInstance() {
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.sos_map_layout;
    }

    @Override
    protected void initInjector() {
        instance = this;
        // Stopped in onDestroy with an Intent for the same service class.
        startService(new Intent(this, GetLocationService.class));
    }

    @Override
    protected void initViews() {
        // Type "1" titles the screen 医生位置 (doctor's location); any other value, a missing extra
        // included, gives 求助者位置 (help seeker's location).
        initToolBar(toolbar, true, "1".equals(getIntent().getStringExtra("type")) ? "医生位置" : "求助者位置");
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    /** Shows the position in the order data ("lat", "lng") and centres the map on it. */
    public void getData(Map<String, Object> map) {
        // Both keys must be present; otherwise the earlier marker and target stay as they were.
        if (map.get("lat") == null || map.get("lng") == null) {
            return;
        }
        // Appending "" turns either a number or a string into text, so 39.9 becomes "39.9" before
        // parseDouble reads it. A non-numeric value throws NumberFormatException.
        mTarget = new LatLng(Double.parseDouble(map.get("lat") + ""), Double.parseDouble(map.get("lng") + ""));
        // Clearing first leaves a single marker for the latest position.
        mMapView.getMap().clear();
        mMapView.getMap().addOverlay(new MarkerOptions().position(mTarget)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
        // Animates the camera to centre on the target at zoom level 16.
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(mTarget).zoom(16f).build()));
    }

    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                // Without a target the chooser stays hidden and a toast says the location cannot
                // be shown.
                if (mTarget == null) {
                    showToast("无法查看位置");
                } else {
                    linearlayout_map_list.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.textView_baidu:
                // The start point is the device position stored in DataCenter.
                LatLng start = new LatLng(DataCenter.getInstance().getmCurrentLat(), DataCenter.getInstance().getmCurrentLon());
                try {
                    BaiduMapNavigation.openBaiduMapNavi(new NaviParaOption().startPoint(start).endPoint(mTarget), this);
                } catch (BaiduMapAppNotSupportNaviException e) {
                    showToast("您尚未安装百度地图或地图版本过低");
                }
                linearlayout_map_list.setVisibility(View.GONE);
                break;
            case R.id.textView_gaode:
                // Amap navigation URI with this app's package as the source and the target's
                // latitude and longitude.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                        + getPackageName() + "&lat=" + mTarget.latitude + "&lon=" + mTarget.longitude + "&dev=0"));
                // resolveActivity checks that some app handles the URI before startActivity is
                // called, so an absent app yields a toast instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    showToast("您尚未安装高德地图或地图版本过低");
                }
                linearlayout_map_list.setVisibility(View.GONE);
                break;
            // This choice only closes the chooser.
            case R.id.textView_route:
                linearlayout_map_list.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location service and drops the static reference, then releases the map view
        // before the base teardown.
        stopService(new Intent(this, GetLocationService.class));
        instance = null;
        mMapView.onDestroy();
        super.onDestroy();
    }
}
