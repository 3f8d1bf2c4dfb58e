/*
 * Fetches pages of familydoctor/my for the current session and hands each reply to an IFamilyView.
 * getData loads page 1 on a refresh and the page in mPage otherwise, and shows a loading state
 * only when it is not a refresh. getMoreData requests mPage and advances it only after a
 * successful reply. Both methods share mPage, so the next getMoreData continues from wherever the
 * last getData left off.
 */
package com.valtatix.module.main.family;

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

public class FamilyDoctorPresenter implements IBasePresenter {

    private final IFamilyView mView;
    /**
     * The next page to request. A successful refresh sets it back to 2.
     */
    private int mPage = 1 ;

    public FamilyDoctorPresenter(IFamilyView view) {
        mView = view;
    }


    @Override
    public void getData(final boolean isRefresh) {
        Map map = new HashMap();
        String appkey = Utils.appKey("familydoctor/my");
        map.put("appkey", appkey);
        String apptime = DataCenter.getInstance().getTimeMillis();
        map.put("apptime", apptime);
        map.put("appid", ConstantGloble.APPid);
        // A refresh always asks for page 1. Otherwise mPage is used, and it starts at 1.
        final int page = isRefresh ? 1 : mPage;
        map.put("page", page + "");
        map.put("pagesize", ConstantGloble.pagesize + "");
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.familydoctorMy(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // A refresh relies on the view's refresh indicator, which onCompleted or
                        // onError finishes, instead of the loading state.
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
                        // A failed refresh keeps what is on screen and only shows a toast, while a
                        // failed non-refresh load shows the network error view.
                        if (isRefresh) {
                            mView.finishRefresh();
                            ToastUtils.showToast("刷新失败");
                        } else {
                            mView.showNetError();
                        }
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        mView.loadData(commonResponse);
                        // Any reply, even one with an error code, advances mPage. After a refresh
                        // it becomes 2, so the next getMoreData asks for page 2.
                        mPage = page + 1;
                    }
                });
    }

    @Override
    public void getMoreData() {
        Map map = new HashMap();
        String appkey = Utils.appKey("familydoctor/my");
        map.put("appkey", appkey);
        String apptime = DataCenter.getInstance().getTimeMillis();
        map.put("apptime", apptime);
        map.put("appid", ConstantGloble.APPid);
        // Uses mPage as it stands, with no reset to page 1.
        map.put("page", mPage+"");
        map.put("pagesize", ConstantGloble.pagesize+"");
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.familydoctorMy(map)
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
                        // A transport failure ends paging through loadNoData. A reply with a
                        // failing code other than 40008 leaves paging on.
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        mView.loadMoreData(commonResponse);
                        // Advances only on a successful reply, so a failed page is asked for again.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            mPage++;
                        }
                    }
                });
    }
}
