/*
 * Fetches pages of income records for one category from the doctorIncome service and passes each
 * reply to an INewsListView. getData and getMoreData build the same parameter map from session
 * data, the category id, mPage and ConstantGloble.pagesize; they differ in how they report
 * progress and move mPage. getData(true) restarts at page 1 and moves mPage to 2 on its reply,
 * after which each successful getMoreData requests the next page.
 */
package com.valtatix.module.doctor.peosonal.income.incomedetail.newslist;

import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class NewsListPresenter implements IBasePresenter {
    private INewsListView mView;
    private String mNewsId;
    /**
     * Next page to request, from 1. A refresh sets it back to 1, and every response received,
     * whatever its code, advances it by one.
     */
    private int mPage = 1;

    public NewsListPresenter(INewsListView view, String newsId) {
        mView = view;
        mNewsId = newsId;
    }
    @Override
    public void getData(final boolean isRefresh) {
            Map<String, Object> map = new HashMap<>();
            map.put("appkey", Utils.appKey("doctor/income"));
            map.put("apptime", DataCenter.getInstance().getTimeMillis());
            map.put("appid", ConstantGloble.APPid);
            map.put("session_mid", UserInstance.session_mid);
            map.put("session_mtoken", UserInstance.session_mtoken);
            map.put("did", UserInstance.doctorid);
            map.put("typeid", mNewsId);
            // Only a refresh rewinds paging; a non-refresh call requests whatever page mPage
            // currently holds.
            if (isRefresh) {
                mPage = 1;
            }
            map.put("page", mPage + "");
            map.put("pagesize", ConstantGloble.pagesize + "");
                   RetrofitService.doctorIncome(map)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // A refresh is ended through finishRefresh instead, so the loading
                            // view is shown only for a non-refresh load, and onCompleted and
                            // onError close whichever one was started.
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
                            if (isRefresh) {
                                mView.finishRefresh();
                                ToastUtils.showToast("刷新失败");
                            } else {
                                mView.showNetError();
                            }
                        }

                        @Override
                        public void onNext(CommonResponse list) {
                            mView.loadData(list);
                            // Advances even when the reply reports failure: after a refresh of
                            // page 1, mPage becomes 2, so the next getMoreData asks for page 2.
                            mPage++;
                        }
                    });

    }

    @Override
    public void getMoreData() {
        Map<String, Object> map = new HashMap<>();
        map.put("appkey", Utils.appKey("doctor/income"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("typeid", mNewsId);
        // No reset here: the page sent is the one left by the last reply that advanced mPage.
        map.put("page", mPage + "");
        map.put("pagesize", ConstantGloble.pagesize + "");

        RetrofitService.doctorIncome(map)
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
                        // An error is reported as no more data, which stops the list from asking
                        // for further pages.
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(CommonResponse list) {
                        // The view sees every reply before mPage changes; with mPage at 3, a
                        // failed reply leaves it at 3 and a successful one moves it to 4.
                        mView.loadMoreData(list);
                        // Advances only on a successful reply, so a failed page is asked for again.
                        if (list.getSuccess().equals("true") && list.getCode().equals("200")) {
                            mPage++;
                        }
                    }
                });
    }
}
