/*
 * Fetches the signed-in doctor's profile from doctor/audit_status using the UserInstance session
 * and doctor id. It hands every reply to IDoctorPersonalView.loadData, which checks success
 * itself. The loader is shown on subscribe and hidden on completion for every call, because
 * isRefresh is not read, and errors show the network-error view.
 */
package com.valtatix.module.doctor.peosonal;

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

public class DoctorPersonalPresenter implements IBasePresenter {
    private final IDoctorPersonalView mView;
    private int mPage=1;

    public DoctorPersonalPresenter(IDoctorPersonalView view) {
        mView = view;
    }

    @Override
    public void getData(boolean isRefresh) {
        Map<String,String> map=new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/audit_status"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken",UserInstance.session_mtoken);
        // srcfrom is sent as the fixed value "android" with each profile request.
        map.put("srcfrom","android");
        map.put("did",UserInstance.doctorid);
        RetrofitService.doctorAuditstatus(map).doOnSubscribe(new Action0() {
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
                // In RxJava, onCompleted does not run after onError, so hideLoading is skipped and
                // the network-error view is shown instead.
                mView.showNetError();
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                mView.loadData(commonResponse);
            }
        });
    }

    /**
     * Left empty because the profile comes in a single request with no further pages.
     */
    @Override
    public void getMoreData() {

    }
}
