/*
 * Requests the shop index from RetrofitService and routes the outcome to an IShopView. getData
 * builds the request parameters from the app key, the current time, the app id and the session
 * values, then subscribes. isRefresh picks the progress path. A normal load shows and hides a
 * loading state, or shows a network error on failure. A refresh only ends the refresh indicator,
 * whether the call completes or fails.
 */
package com.valtatix.module.main.shop;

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

public class ShopPresenter implements IBasePresenter {
    private final IShopView mView;

    public ShopPresenter(IShopView mView) {
        this.mView = mView;
    }

    @Override
    public void getData(final boolean isRefresh) {


        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("mall/index"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);

        RetrofitService.mallIndex(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the subscription starts, before any response, so the loading
                        // state appears only for non-refresh loads.
                        if (!isRefresh) {
                            mView.showLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh shows no error; it only stops the refresh indicator.
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.showNetError();
                        }
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Only success "true" with code "200" reaches loadData, and "40007" shows
                        // the empty state. Any other response gets no view call here, though
                        // onCompleted still ends the progress state.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            mView.loadData(commonResponse);
                        } else if (commonResponse.getCode().equals("40007")) {
                            mView.showNodata();
                        }
                    }
                });
    }

    /**
     * Does nothing, so nothing loads beyond what getData fetches.
     */
    @Override
    public void getMoreData() {

    }
}
