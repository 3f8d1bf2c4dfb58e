/*
 * Fetches data for one location and passes it to an IRemoteView. getData builds the request map
 * from the app key for the doctor/remote path, the current time, the app id, the UserInstance
 * session pair and the coordinates given at construction, then subscribes to
 * RetrofitService.getRemoteMap. Loading shows at subscription and hides on completion. Every
 * response goes to loadData unchecked, so the view judges the success codes.
 */
package com.valtatix.module.main.longdistance;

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

public class RemotePresenter implements IBasePresenter {

    private final IRemoteView mView;
    private final String lat;
    private final String lng;

    public RemotePresenter(IRemoteView view, String lat, String lng) {
        mView = view;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void getData(boolean isRefresh) {
        Map<String,String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/remote"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken",UserInstance.session_mtoken);

        //经纬度
        map.put("lng",lng);
        map.put("lat",lat);

        RetrofitService.getRemoteMap(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // 显示进度条
                       mView.showLoading();
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {

                    @Override
                    public void onCompleted() {
                        // 取消显示进度条
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava ends a stream with either onError or onCompleted, never both, so
                        // hideLoading is not called on this path.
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
