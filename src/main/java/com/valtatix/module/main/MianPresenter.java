/*
 * Loads the home screen data for an IMainView. getData builds the request map from an app key for
 * the home/index path, the current time, the app id and, when present, the session pair. It then
 * calls the home data endpoint and drives the view from the result: loading is shown on subscribe,
 * each response is handed to loadData, loading is hidden on completion, and a network error is
 * shown on failure.
 */
package com.valtatix.module.main;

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

public class MianPresenter implements IBasePresenter {

    private final IMainView mView;

    public MianPresenter(IMainView mView) {
        this.mView = mView;
    }

    @Override
    public void getData(boolean refresh) {
        Map<String, String> lmap = new HashMap<>();
        lmap.put("appkey", Utils.appKey("home/index"));
        lmap.put("apptime", DataCenter.getInstance().getTimeMillis());
        lmap.put("appid", ConstantGloble.APPid);
        // Both session values must be non-empty to be sent; if only one of them is set, the
        // request goes out as if no one were logged in.
        if (UserInstance.session_mid.length() > 0 && UserInstance.session_mtoken.length() > 0) {
            lmap.put("session_mid", UserInstance.session_mid);
            lmap.put("session_mtoken", UserInstance.session_mtoken);
        }
        // doOnSubscribe runs showLoading when the subscription starts, before any response
        // arrives.
        RetrofitService.getHomeData(lmap).doOnSubscribe(new Action0() {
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
                // Under the Rx contract, onCompleted does not follow an error, so hideLoading is
                // not called on this path.
                mView.showNetError();
            }

            @Override
            public void onNext(CommonResponse response) {
                mView.loadData(response);
            }
        });
    }

    @Override
    public void getMoreData() {

    }
}
