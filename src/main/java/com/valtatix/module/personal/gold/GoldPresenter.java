/*
 * Loads the signed-in member's gold-coin log from the intelog/index endpoint, one page at a time,
 * for an IGoldView. getData serves a first load or a refresh, and getMoreData serves the next
 * page. Both share mPage, so a page advanced by one call is the page the other requests next.
 * getData drives the loading, refresh-end, error and no-data states, and uses flag to stop
 * hideLoading from undoing showNodata.
 */
package com.valtatix.module.personal.gold;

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

/**
 * 金币
 */
public class GoldPresenter implements IBasePresenter {
    /**
     * Set by onNext on a 40007 reply, so the onCompleted that follows leaves the no-data view in
     * place; each completion or error clears it.
     */
    private boolean flag = false;
    private final IGoldView mView;
    /**
     * Next page to request, starting at 1. Example: a refresh asks for page 1 and its reply moves
     * this to 2, ready for getMoreData.
     */
    private int mPage = 1;

    public GoldPresenter(IGoldView view) {
        mView = view;
    }

    public void getData(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("intelog/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        // A refresh restarts paging from page 1; a plain load keeps the page the last reply left.
        if (isRefresh) {
            mPage = 1;
        }
        map.put("page", "" + mPage);
        map.put("pagesize", ConstantGloble.pagesize + "");
        RetrofitService.intelogList(map)
                .doOnSubscribe(() -> {
                    // Only a non-refresh load shows the full loading view; a refresh is closed
                    // with finishRefresh instead.
                    if (!isRefresh) {
                        mView.showLoading();
                    }
                }).subscribe(new Subscriber<CommonResponse>() {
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
                // A failed refresh ends the refresh and shows a toast; a failed first load shows
                // the network-error view.
                if (isRefresh) {
                    mView.finishRefresh();
                    ToastUtils.showToast("刷新失败提示什么根据实际情况");
                } else {
                    mView.showNetError();
                }
                flag = false;
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                    mView.loadData(commonResponse);
                    flag = false;
                } else {
                    // 30011 only adds a toast saying the account was signed in on another device;
                    // the 40007 check still runs for it.
                    if (commonResponse.getCode().equals("30011")) {
                        ToastUtils.showToast("账号在其他设备登录，请重新登录");
                    }
                    if (commonResponse.getCode().equals("40007")) {
                        flag = true;
                        mView.showNodata();
                    } else {
                        flag = false;
                    }
                }
                // Advances on every reply here, successful or not, unlike getMoreData.
                ++mPage;
            }
        });
    }

    public void getMoreData() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("intelog/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("page", "" + mPage);
        map.put("pagesize", ConstantGloble.pagesize + "");
        RetrofitService.intelogList(map)
                .doOnSubscribe(() -> {
                }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.loadNoData();
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                mView.loadMoreData(commonResponse);
                // Advances only on a successful reply, so a failed page is asked for again.
                if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                    ++mPage;
                }
            }
        });
    }
}
