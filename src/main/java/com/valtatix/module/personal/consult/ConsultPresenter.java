/*
 * Requests the member's consultation list from the member/consult endpoint and forwards each reply
 * unchanged to an IConsultView, which decides what a success or failure code means. The request
 * carries only the signature and session fields, with no page number. As a result, isRefresh makes
 * no difference and getMoreData does nothing.
 */
package com.valtatix.module.personal.consult;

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

public class ConsultPresenter implements IBasePresenter {
    private final IConsultView mView;

    public ConsultPresenter(IConsultView consultView) {
        mView = consultView;
    }

    @Override
    public void getData(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("member/consult"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);

        RetrofitService.memberConsult(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request ends here with no view call, so the screen keeps whatever
                    // it showed before.
                    @Override
                    public void onError(Throwable e) {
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
