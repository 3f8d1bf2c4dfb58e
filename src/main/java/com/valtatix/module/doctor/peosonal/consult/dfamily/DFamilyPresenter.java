/*
 * Fetches pages of the doctor's consultations of one type from doctor/question and passes the
 * replies to an IDFamilyView. getData loads either a fresh first page (refresh) or the current
 * page with a loading indicator. getMoreData asks for mPage, which both methods advance only after
 * a successful reply. The flag field connects a subscriber's onNext to its onCompleted, so the
 * loading indicator is not hidden after a no-data or error result has already been shown.
 */
package com.valtatix.module.doctor.peosonal.consult.dfamily;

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

public class DFamilyPresenter implements IBasePresenter {
    private final IDFamilyView mView;
    /**
     * The next page to request; it starts at 1.
     */
    private int mPage = 1;
    private String stypeid;
    /**
     * Set in onNext when a non-refresh load has already shown a no-data or error state;
     * onCompleted then skips hideLoading and resets the flag.
     */
    private boolean flag = false;
    public DFamilyPresenter(IDFamilyView mView, String stypeid) {
        this.mView = mView;
        this.stypeid = stypeid;
    }

    @Override
    public void getData(final boolean isRefresh) {
        Map map = new HashMap();
        map.put("appkey", Utils.appKey("doctor/question"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);// 用户登录标识（必须登录成功后才能获取）
        map.put("session_mtoken", UserInstance.session_mtoken);// 用户登录token值（必须登录成功后才能获取）
        map.put("did", UserInstance.doctorid);// 医生id
        map.put("stypeid", stypeid);//咨询类型
        // A refresh always asks for page 1, so after it succeeds mPage becomes 2.
        final int page = isRefresh ? 1 : mPage;
        map.put("page", page + "");//数据所在页数
        map.put("pagesize", ConstantGloble.pagesize + "");//每页展示数据条数
        RetrofitService.doctorQuestion(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // A refresh shows no loading indicator; the view's refresh state covers it and is
                // finished in onCompleted or onError.
                if (!isRefresh) {
                    mView.showLoading();
                }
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
            public void onNext(CommonResponse response) {
                if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                    mView.loadData(response);
                    flag = false;
                    // mPage advances only on a successful reply, so a failed page is requested again.
                    mPage = page + 1;
                } else if (response.getCode().equals("40007")) {
                    // Example: a non-refresh load gets 40007, so the flag is set and showNodata
                    // runs, and onCompleted then leaves the no-data view in place instead of
                    // calling hideLoading.
                    flag = true;
                    mView.showNodata();
                } else {
                    // The flag is set only for non-refresh loads; a refresh reaches finishRefresh
                    // in onCompleted whatever the flag is.
                    flag = !isRefresh;
                    if (!isRefresh) {
                        mView.showNetError();
                    }
                    // The failing response still reaches the view, so it can react to codes such
                    // as 30011.
                    mView.loadData(response);
                }
            }
        });
    }

    @Override
    public void getMoreData() {
        Map map = new HashMap();
        map.put("appkey", Utils.appKey("doctor/question"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);// 用户登录标识（必须登录成功后才能获取）
        map.put("session_mtoken", UserInstance.session_mtoken);// 用户登录token值（必须登录成功后才能获取）
        map.put("did", UserInstance.doctorid);// 医生id
        map.put("stypeid", stypeid);//咨询类型
        // Uses mPage directly, with no refresh reset and no loading indicator.
        map.put("page", mPage + "");//数据所在页数
        map.put("pagesize", ConstantGloble.pagesize + "");//每页展示数据条数
        RetrofitService.doctorQuestion(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network error on load-more ends paging through the view's loadNoData.
                mView.loadNoData();
            }

            @Override
            public void onNext(CommonResponse response) {
                mView.loadMoreData(response);
                // Advances only on a successful reply, the same rule as in getData.
                if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                    mPage++;
                }
            }
        });
    }
}
