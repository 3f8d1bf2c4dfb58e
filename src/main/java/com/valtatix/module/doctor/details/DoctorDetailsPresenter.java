/*
 * Loads one doctor's details for the details view. getData builds the signed request parameters,
 * calls the details endpoint and forwards each stage to the view: loading on subscribe, the
 * response on success and a network error on failure.
 */
package com.valtatix.module.doctor.details;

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

public class DoctorDetailsPresenter implements IBasePresenter {

    private final IDetailsView mView;
    private final String doctorID;


    public DoctorDetailsPresenter(IDetailsView mView, String doctorID) {
        this.mView = mView;
        this.doctorID=doctorID;
    }

    @Override
    public void getData(boolean refresh) {
        // Each request carries the app key computed for the "doctor/detail" path, the current time
        // from DataCenter, the app id and the logged-in session pair, plus the doctor id given at
        // construction; the refresh flag is not read.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/detail"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("id",doctorID);
        RetrofitService.getDoctorDetails(map)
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
