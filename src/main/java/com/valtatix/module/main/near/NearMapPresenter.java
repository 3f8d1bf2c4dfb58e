/*
 * Fetches doctors near the stored location for the nearby-doctors screen and hands the reply to
 * its INearView. getData builds the parameters from a generated app key, the session values, the
 * current time, the app id and the coordinates held in DataCenter. It then subscribes to
 * RetrofitService.getNearMap. The view shows loading on subscribe, receives each reply through
 * loadData and hides loading on completion. On error it shows the network error view instead.
 */
package com.valtatix.module.main.near;

import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class NearMapPresenter implements IBasePresenter{

    private final INearView mView;
    public NearMapPresenter(INearView mView) {
        this.mView = mView;
    }
    @Override
    public void getData(boolean isRefresh) {

        Map map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/near"));
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        // Coordinates are read once per call and sent as strings, so they carry whatever the
        // activity's location listener last stored.
        map.put("lng",""+DataCenter.getInstance().getmCurrentLon());
        map.put("lat", ""+DataCenter.getInstance().getmCurrentLat());


       // No scheduler is chosen here, so the thread that runs these callbacks depends on the
       // Observable that getNearMap returns.
       RetrofitService.getNearMap(map)
                 .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                }).subscribe(new Subscriber<CommonResponse>() {
                   @Override
                   public void onCompleted() {
                      mView.hideLoading();
                   }

                   @Override
                   public void onError(Throwable e) {
                       mView.showNetError();
                   }

                   @Override
                   public void onNext(CommonResponse commonResponse) {
                         mView.loadData(commonResponse);
                   }
               });


    }

    @Override
    public void getMoreData() {

    }
}
