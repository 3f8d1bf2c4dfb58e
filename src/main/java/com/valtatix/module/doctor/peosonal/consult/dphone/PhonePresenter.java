/*
 * Loads pages of the doctor's questions with stypeid "2" and passes them to an IphoneView. Both
 * methods share mPage: a refreshing getData resets it to 1, and every response advances it.
 * getData drives the loading, refresh and no-data states, with flag linking onNext to onCompleted.
 * getMoreData hands every reply to loadMoreData and turns errors into loadNoData.
 */
package com.valtatix.module.doctor.peosonal.consult.dphone;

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

public class PhonePresenter implements IBasePresenter {

    private final IphoneView mView;

    /**
     * The next page to request, advanced after any response, success or not. Example: a refresh
     * sends page 1 and leaves 2, then getMoreData sends 2 and leaves 3.
     */
    private int mPage = 1;
    /**
     * True only after a 40007 reply, so onCompleted skips hideLoading once showNodata has run; it
     * is reset when the call ends.
     */
    private boolean flag = false;
    public PhonePresenter(IphoneView mView) {
        this.mView = mView;
    }

    @Override
    public void getData(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/question"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("stypeid", "2");
        if (isRefresh) {
            mPage = 1;
        }
        map.put("page", mPage + "");
        map.put("pagesize", ConstantGloble.pagesize + "");
        RetrofitService.doctorQuestion(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // A refresh shows no loading view here; it ends through finishRefresh
                        // instead.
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
                            if (!flag) {
                                mView.hideLoading();
                            }
                            flag = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.showNetError();
                        }
                        flag = false;
                    }

                    @Override
                    public void onNext(CommonResponse s) {
                        if (s.getSuccess().equals("true") && s.getCode().equals("200")) {
                            mView.loadData(s);
                            flag = false;
                        } else if (s.getCode().equals("40007")) {
                            flag = true;
                            mView.showNodata();
                        } else {
                            flag = false;
                        }

                        mPage++;
                    }
                });
    }

    @Override
    public void getMoreData() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/question"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("stypeid", "2");
        map.put("page", "" + mPage);
        map.put("pagesize", ConstantGloble.pagesize + "");
        RetrofitService.doctorQuestion(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Load-more errors are reported as loadNoData rather than as a network error.
                    @Override
                    public void onError(Throwable e) {
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(CommonResponse s) {
                        mView.loadMoreData(s);
                        mPage++;
                    }
                });
    }
}
