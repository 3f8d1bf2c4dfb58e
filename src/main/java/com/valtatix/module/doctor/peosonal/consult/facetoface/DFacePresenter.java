/*
 * Loads the doctor's question orders of type "4" page by page through
 * RetrofitService.doctorQuestion and reports each outcome to an IDFaceView. Each request carries
 * an appkey from Utils.appKey for "doctor/question", the time, the app id, the session id and
 * token, and the doctor id from UserInstance. getData serves both first loads and pull-to-refresh,
 * while getMoreData fetches the page held in mPage. Both advance mPage only after success, so
 * until a first load succeeds getMoreData asks for page 1. Within one getData call, onNext passes
 * its outcome to onCompleted through flag.
 */
package com.valtatix.module.doctor.peosonal.consult.facetoface;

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

public class DFacePresenter implements IBasePresenter {
    private final IDFaceView mView;
    /**
     * The 1-based page to request next. It advances only after a response that is not a failure
     * code.
     */
    private int mPage = 1;
    /**
     * Set when the first load returns code "40007" or a failure code, so onCompleted keeps the
     * no-data or error view instead of hiding the loading view.
     */
    private boolean flag = false;

    public DFacePresenter(IDFaceView v){
        this.mView = v;
    }

    @Override
    public void getData(final boolean isRefresh) {
        Map<String, String> options1 = new HashMap<>();
        options1.put("appkey", Utils.appKey("doctor/question"));
        options1.put("apptime", DataCenter.getInstance().getTimeMillis());
        options1.put("appid", ConstantGloble.APPid);
        options1.put("session_mid", UserInstance.session_mid);
        options1.put("session_mtoken", UserInstance.session_mtoken);
        options1.put("did", UserInstance.doctorid);
        options1.put("stypeid", "4");
        // page is captured so that onNext sets mPage from the page actually sent. After pages 1
        // and 2 mPage is 3; a refresh then requests page 1 and sets mPage back to 2.
        final int page = isRefresh ? 1 : mPage;
        options1.put("page", page + "");
        options1.put("pagesize", ConstantGloble.pagesize + "");
        RetrofitService.doctorQuestion(options1).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Only a non-refresh load shows the loading view; a refresh is closed through
                // finishRefresh instead.
                if (!isRefresh)
                    mView.showLoading();
            }
        })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        // For a non-refresh load the loading view is hidden only when onNext left
                        // flag false, so a no-data or error view stays up. flag is reset
                        // afterwards so the next call starts clear.
                        if (isRefresh)
                            mView.finishRefresh();
                        else {
                            if (!flag)
                                mView.hideLoading();
                            flag = false;
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows the error view only for a non-refresh load. A
                        // failed refresh just ends the refresh and does not call loadData.
                        if (isRefresh)
                            mView.finishRefresh();
                        else
                            mView.showNetError();
                        flag = false;
                    }

                    @Override
                    public void onNext(CommonResponse resp) {
                        if (resp.getSuccess().equals("true") && resp.getCode().equals("200")) {
                            mView.loadData(resp);
                            flag = false;
                            mPage = page + 1;
                        } else if (resp.getCode().equals("40007")) {
                            flag = true;
                            mView.showNodata();
                            mPage = page + 1;
                        }else {
                            // Any other code shows the error view only on a first load. During a
                            // refresh it is ignored, and mPage stays where it was.
                            if (!isRefresh) {
                                flag = true;
                                mView.showNetError();
                            } else
                                flag = false;
                        }
                    }
                });
    }

    @Override
    public void getMoreData() {
        Map<String, String> optionsp1 = new HashMap<>();
        optionsp1.put("appkey", Utils.appKey("doctor/question"));
        optionsp1.put("apptime", DataCenter.getInstance().getTimeMillis());
        optionsp1.put("appid", ConstantGloble.APPid);
        optionsp1.put("session_mid", UserInstance.session_mid);
        optionsp1.put("session_mtoken", UserInstance.session_mtoken);
        optionsp1.put("did", UserInstance.doctorid);
        optionsp1.put("stypeid", "4");
        optionsp1.put("page", mPage + "");
        optionsp1.put("pagesize", ConstantGloble.pagesize + "");
        RetrofitService.doctorQuestion(optionsp1).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A network failure is reported to the view as the end of the list.
                    @Override
                    public void onError(Throwable e) {
                        DFacePresenter.this.mView.loadNoData();
                    }

                    @Override
                    public void onNext(CommonResponse resp) {
                        // Every response is passed on, and the view decides by its code. mPage
                        // advances only when the code is "200".
                        DFacePresenter.this.mView.loadMoreData(resp);
                        if (resp.getSuccess().equals("true") && resp.getCode().equals("200"))
                            mPage++;
                    }
                });
    }
}
