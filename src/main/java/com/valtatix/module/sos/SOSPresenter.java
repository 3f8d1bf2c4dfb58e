/*
 * Presenter that asks for SOS data near the device's current location and reports the outcome to
 * an ISosView. getData sends the signed app parameters plus lng and lat from DataCenter. The view
 * shows loading on subscribe, receives the response through loadData, hides loading on completion,
 * or shows a network error on failure.
 */
package com.valtatix.module.sos;

import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class SOSPresenter implements IBasePresenter {
    private final ISosView mView;
    public SOSPresenter(ISosView iSosView) {
        this.mView = iSosView;
    }
    @Override
    public void getData(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("doctor/sos"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        // The coordinates are sent as text built by string concatenation of the current DataCenter
        // values.
        params.put("lng", DataCenter.getInstance().getmCurrentLon() + "");
        params.put("lat", DataCenter.getInstance().getmCurrentLat() + "");
        RetrofitService.getSosData(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx does not call onCompleted after onError, so hideLoading does not run
                        // on this path.
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(CommonResponse responseBody) {
                        mView.loadData(responseBody);
                    }
                });
    }

    @Override
    public void getMoreData() {

    }
}
