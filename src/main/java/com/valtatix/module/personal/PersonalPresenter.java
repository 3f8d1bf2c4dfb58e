/*
 * Requests home data for the personal screen and passes the outcome to an IPersonalView. getData
 * builds the signed request parameters and adds the session pair when the user has one. It then
 * subscribes to RetrofitService.getHomeData and turns subscription, completion, failure and each
 * response into view calls.
 */
package com.valtatix.module.personal;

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

/**
 * 个人中心 业务类
 */
public class PersonalPresenter implements IBasePresenter{
    private final IPersonalView mView;

    public PersonalPresenter(IPersonalView view){
        this.mView = view;
    }

    @Override
    public void getData(final boolean isShowDialog) {
        //请求首页数据参数
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("home/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        // Session fields are sent only when both mid and token are non-empty; if either is blank,
        // the request goes out without them.
        if (UserInstance.session_mid.length() > 0 && UserInstance.session_mtoken.length() > 0 ) {
            map.put("session_mid", UserInstance.session_mid);
            map.put("session_mtoken", UserInstance.session_mtoken);
        }
        RetrofitService.getHomeData(map)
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
            public void onNext(CommonResponse homeData) {
                mView.loadData(homeData);
            }
        });
    }

    @Override
    public void getMoreData() {

    }
}
