/*
 * A started service that keeps the CPU awake and reports the doctor's position to the server on a
 * repeating timer. onCreate takes a partial wake lock, starts a Baidu location client whose
 * listener stores the latest latitude and longitude in two fields, and schedules Loc to run at
 * once and then every ConstantGloble.time milliseconds. Each run calls uploadLocation, which sends
 * the doctor id and coordinates to doctor/sos_loc and uses the reply to show or hide a notice
 * screen. A "show" boolean in the "notice" preferences file keeps that screen from opening again
 * on every tick. onDestroy stops location updates, releases the wake lock and cancels the timer.
 */
package com.valtatix.module.doctor.peosonal;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.home.HomeActivity;
import com.valtatix.module.home.NoriceActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.functions.Action0;

public class MyService extends Service {
    /**
     * 百度地图定位客户端
     */
    LocationClient mLocClient;
    /**
     * 百度地图定位监听器
     */
    private BDLocationListener mBDLocationListener;
    /**
     * 当前的纬度
     */
    private double mCurrentLat = 0.0;
    /**
     * 当前的经度
     */
    private double mCurrentLon = 0.0;
    /**
     * Acquired in onCreate and released in onDestroy, so the CPU stays running for the timed
     * uploads while the service is alive.
     */
    private PowerManager.WakeLock wakeLock = null;
    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        PowerManager pm = null;
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MyService.class.getName());
        wakeLock.acquire();
        mLocClient = new LocationClient(this);//声明LocationClient类
        mBDLocationListener = new MyBDLocationListener();
        //注册监听函数
        mLocClient.registerLocationListener(mBDLocationListener);
        // The location client is started before the timer. The first timer run has zero delay, so
        // it can fire before any fix arrives and then use the fallback coordinates in
        // uploadLocation.
        getLocation();
        timer = new Timer();
        // Timer.schedule with a period runs Loc repeatedly on the Timer's own background thread,
        // not on the main thread.
        timer.schedule(new Loc(), 0, ConstantGloble.time);
    }

    private Context mContext;

    /**
     * Synchronized on the service instance, so two overlapping calls cannot build and send
     * requests at the same time.
     */
    public synchronized void uploadLocation() {
        Map map = new HashMap();
        map.put("appkey", Utils.appKey("doctor/sos_loc"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);// 用户登录标识（必须登录成功后才能获取）
        map.put("session_mtoken", UserInstance.session_mtoken);// 用户登录token值（必须登录成功后才能获取）
        map.put("did", UserInstance.doctorid);// 医生id
        // If either coordinate is still exactly 0.0, both values come from DataCenter instead; for
        // example lat 30.5 with lon 0.0 sends DataCenter's pair.
        if (mCurrentLat != 0.0 && mCurrentLon != 0.0) {
            map.put("lat", "" + mCurrentLat);
            map.put("lng", "" + mCurrentLon);
        } else {
            map.put("lat", "" + DataCenter.getInstance().getmCurrentLat());
            map.put("lng", "" + DataCenter.getInstance().getmCurrentLon());
        }
        // Completion and errors are ignored; the next timer tick sends a fresh request anyway.
        RetrofitService.doctorSos_loc(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CommonResponse response) {
                // Only a reply with success "true" and code "200" changes the "show" flag; any
                // other reply leaves it as it was.
                if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                    SharedPreferences preferences = HomeActivity.getInstance().getSharedPreferences("notice", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Data equal to the empty string means nothing is pending. Clearing the flag
                    // lets a later 201 open the notice again.
                    if (response.getData() != null && response.getData().toString().equals("")) {
                        editor.putBoolean("show", false);
                        editor.commit();
                        return;
                    }
                    Map map = (Map) response.getData();
                    // A map with fewer than two entries is treated the same as no pending order,
                    // and the flag is cleared.
                    if (map != null && map.size() > 1) {
                        String orderState = Utils.formatId(map.get("orderstate") + "");
                        // The flag makes 201 open the notice once. On the first 201 tick the flag
                        // is false, so the screen opens and the flag is set; later 201 ticks
                        // return early; a 202 clears the flag so the next 201 opens it again.
                        if (orderState.equals("201")) {
                            //显示
                            if (preferences.getBoolean("show", false)) {
                                return;
                            }
                            SerializableMap myMap = new SerializableMap();
                            myMap.setMap(map);//将map数据添加到封装的myMap中
                            Intent intent = new Intent(mContext, NoriceActivity.class);
                            // This flag is needed because the activity is started from a service
                            // context, not from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("map", myMap);
                            startActivity(intent);
                            editor.putBoolean("show", true);
                            editor.commit();
                        } else if (orderState.equals("202")) {//隐藏
                            editor.putBoolean("show", false);
                            editor.commit();
                        }
                    } else {
                        editor.putBoolean("show", false);
                        editor.commit();
                    }
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service; it is only started.
        return null;
    }

    /**
     * 百度地图定位监听类
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and the previous coordinates are kept.
            if (location != null) {
                //获取纬度
                mCurrentLat = location.getLatitude();
                //获取经度
                mCurrentLon = location.getLongitude();
            }
        }
    }

    /**
     * 获取定位
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.
                Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(60000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        mLocClient.setLocOption(option); //设置定位参数
        mLocClient.start();// 开始定位
    }

    @Override
    public void onDestroy() {
        // Timer.cancel does not interrupt an upload that is already running, but no further runs
        // are scheduled after it.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(mBDLocationListener);
        }
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    class Loc extends TimerTask {
        @Override
        public void run() {
            Log.i("Mydingwei", "1");
            // Runs on the timer thread, one call per period.
            uploadLocation();
        }
    }
}
