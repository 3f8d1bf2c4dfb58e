/*
 * Loads the signed-in member's records of typeid "2" from the memberrecord/index endpoint, one
 * page at a time, and hands each reply to an IEnshrineView. getData serves a first load or a
 * pull-to-refresh, and getMoreData serves the next page. Both read and advance mPage, so the page
 * one call moves past is the page the other asks for next. getData also drives the view's loading,
 * refresh-end, network-error and no-data states. It uses flag so that hideLoading does not undo
 * showNodata.
 */
package com.valtatix.module.personal.enshrine;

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
 * 收藏
 */
public class EnshrinePresenter implements IBasePresenter {
    /**
     * Set by onNext when the server answers 40007, so the onCompleted that follows skips
     * hideLoading and the no-data view stays up; each completion or error clears it again.
     */
    private boolean flag = false;
    private final IEnshrineView mView;
    /**
     * Next page to request, starting at 1. Example: a refresh asks for page 1, its reply moves
     * this to 2, and the next getMoreData then asks for page 2.
     */
    private int mPage = 1;

    public EnshrinePresenter(IEnshrineView view) {
        mView = view;
    }

    public void getData(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("memberrecord/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("typeid", "2");
        // A refresh restarts paging from page 1; a plain load keeps whatever page the last reply
        // left.
        if (isRefresh) {
            mPage = 1;
        }
        map.put("page", "" + mPage);
        map.put("pagesize", ConstantGloble.pagesize + "");
        RetrofitService.memberrecordIndex(map)
                .doOnSubscribe(() -> {
                    // Only a non-refresh load shows the full loading view; a refresh is closed
                    // with finishRefresh instead, in both onCompleted and onError.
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
                if (isRefresh) {
                    mView.finishRefresh();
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
                    // the 40007 check below still runs for it.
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
        map.put("appkey", Utils.appKey("memberrecord/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("typeid", "2");
        map.put("page", "" + mPage);
        map.put("pagesize", ConstantGloble.pagesize + "");
        RetrofitService.memberrecordIndex(map)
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
