/*
 * Fetches pages of member messages from the membermsg/index endpoint and feeds them to an
 * IMessageView. getData loads a page, starting over at page 1 on refresh, and getMoreData requests
 * the page held in mPage, so it relies on getData having advanced the counter past the first page.
 * Refresh calls end the view's refresh indicator, while other getData calls show and hide its
 * loading view.
 */
package com.valtatix.module.personal.msg;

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

public class MessagePresenter implements IBasePresenter {

    private final IMessageView mView;
    /**
     * Next page to request: reset to 1 by a refreshing getData, advanced after each getData reply
     * and after each successful getMoreData reply.
     */
    private int mPage = 1;
    /**
     * Set by onNext for code 40007 and read in onCompleted, which follows onNext for the same
     * request; onError and non-refresh onCompleted clear it again.
     */
    private boolean flag = false; //为true则已显示无数据的UI，请求完成时不调用hideLoading

    public MessagePresenter(IMessageView view) {
        mView = view;
    }

    @Override
    public void getData(final boolean isRefresh) {
        Map<String, String> tmp1 = new HashMap<>();
        tmp1.put("appkey", Utils.appKey("membermsg/index"));
        tmp1.put("apptime", DataCenter.getInstance().getTimeMillis());
        tmp1.put("appid", ConstantGloble.APPid);
        tmp1.put("session_mid", UserInstance.session_mid);
        tmp1.put("session_mtoken", UserInstance.session_mtoken);
        if (isRefresh) {
            // Example: after two pages mPage is 3; a refresh sends page 1, and its reply sets
            // mPage to 2 for the next getMoreData.
            mPage = 1;
        }
        tmp1.put("page", mPage + "");
        tmp1.put("pagesize", ConstantGloble.pagesize + "");
        RetrofitService.membermsgList(tmp1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Only non-refresh loads show the loading view; refreshes end with
                        // finishRefresh in onCompleted or onError instead.
                        if (!isRefresh)
                            mView.showLoading();
                    }
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
                if (isRefresh) {
                    mView.finishRefresh();
                } else {
                    // If onNext already showed the no-data view for code 40007, hideLoading is
                    // skipped so that view stays.
                    if (!flag)
                        mView.hideLoading();
                    flag = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isRefresh) {
                    mView.finishRefresh();
                    ToastUtils.showToast("刷新失败提示什么根据实际情况");
                } else {
                    mView.showNetError();
                }
                flag = false;
            }

            @Override
            public void onNext(CommonResponse gsonResult) {
                if (gsonResult.getSuccess().equals("true") && gsonResult.getCode().equals("200")) {
                    flag = false;
                    mView.loadData(gsonResult);
                } else {
                    if (gsonResult.getCode().equals("30011")) {
                        ToastUtils.showToast("账号在其他设备登录，请重新登录");
                    }
                    // Code 40007 shows the empty view; 30011 only toasts, leaving flag false and
                    // the list untouched.
                    if (gsonResult.getCode().equals("40007")) {
                        flag = true;
                        mView.showNodata();
                    } else {
                        flag = false;
                    }
                }
                // mPage advances after every reply here, successful or not.
                mPage++;
            }
        });
    }

    @Override
    public void getMoreData() {
        Map<String, String> tmp1 = new HashMap<>();
        tmp1.put("appkey", Utils.appKey("membermsg/index"));
        tmp1.put("apptime", DataCenter.getInstance().getTimeMillis());
        tmp1.put("appid", ConstantGloble.APPid);
        tmp1.put("session_mid", UserInstance.session_mid);
        tmp1.put("session_mtoken", UserInstance.session_mtoken);
        tmp1.put("page", mPage + "");
        tmp1.put("pagesize", ConstantGloble.pagesize + "");

        RetrofitService.membermsgList(tmp1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network error on a later page is reported to the view as no more data.
                mView.loadNoData();
            }

            @Override
            public void onNext(CommonResponse gsonResult) {
                mView.loadMoreData(gsonResult);
                // Advances only on a successful reply, so a failed page is asked for again.
                if (gsonResult.getSuccess().equals("true") && gsonResult.getCode().equals("200")) {
                    mPage++;
                }
            }
        });
    }

}
