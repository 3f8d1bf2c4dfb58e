/*
 * Fetches pages of doctor questions with stypeid "1" from the "doctor/question" endpoint and
 * passes the results to the view. getData reloads from page 1 when refreshing and otherwise
 * requests the current page. getMoreData always requests the current page. Both share mPage, which
 * goes up after every reply that reaches onNext, whatever its code. A non-refresh getData shows
 * the loading indicator. The flag field tells onCompleted not to hide that indicator after the
 * view was told there is no data.
 */
package com.valtatix.module.doctor.peosonal.consult.text;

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

public class DImageTextPresenter implements IBasePresenter {
    private final IDImagetextView mView;
    /**
     * The next page to request. For example, a refresh asks for page 1 and its reply moves this to
     * 2. The next getMoreData then asks for page 2, and its reply moves this to 3.
     */
    private int mPage = 1;
    /**
     * Set only by a 40007 reply and read in the non-refresh onCompleted. Every path resets it to
     * false, so it affects just one load.
     */
    private boolean flag = false;


    public DImageTextPresenter(IDImagetextView view) {
        mView = view;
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
        map.put("stypeid","1");
        // Only a refresh resets the page; a non-refresh call continues from wherever the last
        // reply left mPage.
        if (isRefresh) {
            mPage = 1;
        }
        map.put("page", mPage + "");
        map.put("pagesize", ConstantGloble.pagesize + "");
        RetrofitService.doctorQuestion(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The loading indicator is shown only for a non-refresh load, and a
                        // refresh is ended with finishRefresh instead.
                        if (!isRefresh)
                            mView.showLoading();
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            // After showNodata, hideLoading is skipped.
                            if (!flag) {
                                mView.hideLoading();
                            }
                            flag = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error does not advance mPage, so a retry asks for the same page
                        // again.
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.showNetError();
                        }
                        flag = false;

                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                            mView.loadData(response);
                            flag = false;
                        } else if (response.getCode().equals("40007")) {
                            flag = true;
                            mView.showNodata();
                        } else {
                            flag = false;
                        }
                        // The page advances even for a failure code, so the next request skips
                        // ahead.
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
        map.put("stypeid","1");
        map.put("page", mPage + "");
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

                    @Override
                    public void onError(Throwable e) {
                        // Any failed load-more request is reported to the view as there being no
                        // more data.
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // The view decides what the reply's code means, while the page advances
                        // whatever that code is.
                        mView.loadMoreData(response);
                        mPage++;
                    }
                });
    }
}
