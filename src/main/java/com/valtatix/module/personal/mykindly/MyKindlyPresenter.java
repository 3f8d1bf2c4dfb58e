/*
 * Fetches pages of records for the list screen and passes each reply to the view. getData requests
 * page one on a refresh and otherwise whatever page mPage holds; getMoreData requests the page
 * held in mPage. Both read and advance the shared mPage counter. flag carries a no-data outcome
 * from onNext to onCompleted, so the loading view is not hidden over it.
 */
package com.valtatix.module.personal.mykindly;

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

public class MyKindlyPresenter implements IBasePresenter {

    private final IMyKindlyView mView;
    /**
     * Next page to request, starting at 1. getData resets it on a refresh, and both request
     * methods advance it after a reply.
     */
    private int mPage = 1;
    /**
     * Set when a reply reports no data (code 40007), so onCompleted skips hideLoading and the
     * no-data view stays visible.
     */
    private boolean flag = false;

    public MyKindlyPresenter(IMyKindlyView view) {
        mView = view;
    }

    @Override
    public void getData(final boolean isRefresh) {
        Map<String, String> partmap = new HashMap<>();
        partmap.put("appkey", Utils.appKey("reward/my"));
        partmap.put("apptime", DataCenter.getInstance().getTimeMillis());
        partmap.put("session_mid", UserInstance.session_mid);
        partmap.put("session_mtoken", UserInstance.session_mtoken);
        partmap.put("appid", ConstantGloble.APPid);
        // For example, after two pages mPage is 3; a refresh drops it to 1 and asks for page 1
        // again.
        if (isRefresh)
            mPage = 1;
        partmap.put("page", "" + mPage);
        partmap.put("pagesize", "" + ConstantGloble.pagesize);
        RetrofitService.rewardMy(partmap)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Only non-refresh loads show the loading view; a refresh is ended with
                        // finishRefresh instead.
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
                            // Skipped after a 40007 reply so the no-data view just shown is not
                            // replaced. The flag is then cleared for the next call.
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
                            // A failed non-refresh load shows the network error view, while a
                            // failed refresh only stops the refresh.
                            mView.showNetError();
                        }
                    }

                    @Override
                    public void onNext(CommonResponse bean) {
                        if (bean.getSuccess().equals("true") && bean.getCode().equals("200")) {
                            mView.loadData(bean);
                            flag = false;
                        } else {
                            // Code 30011 shows the re-login toast here and no view data callback
                            // is made for it.
                            if (bean.getCode().equals("30011")) {
                                ToastUtils.showToast("账号在其他设备登录，请重新登录");
                            }
                            if (bean.getCode().equals("40007")) {
                                flag = true;
                                mView.showNodata();
                            } else {
                                flag = false;
                            }
                        }
                        // mPage advances after every reply that reaches onNext, whatever its code,
                        // so a first load of page 1 leaves it at 2 for getMoreData.
                        mPage++;
                    }

                });
    }

    @Override
    public void getMoreData() {
        Map<String, String> partmap = new HashMap<>();
        partmap.put("appkey", Utils.appKey("reward/my"));
        partmap.put("apptime", DataCenter.getInstance().getTimeMillis());
        partmap.put("session_mid", UserInstance.session_mid);
        partmap.put("session_mtoken", UserInstance.session_mtoken);
        partmap.put("appid", ConstantGloble.APPid);
        // Uses the page left by the last reply, with no reset.
        partmap.put("page", "" + mPage);
        partmap.put("pagesize", "" + ConstantGloble.pagesize);
        RetrofitService.rewardMy(partmap)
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
                        // Any error on a further page puts the adapter into its no-more-data
                        // state.
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(CommonResponse bean) {
                        mView.loadMoreData(bean);
                        // The page advances only on a successful reply. The view decides what
                        // to show.
                        if ("true".equals(bean.getSuccess()) && "200".equals(bean.getCode())) {
                            mPage++;
                        }
                    }
                });
    }
}
