/*
 * Fetches records for one stypeid from the member/consult endpoint page by page and passes each
 * reply to the view. getData loads a page, page 1 when refreshing, and drives the refresh or
 * loading indicators; getMoreData asks for the next page. Both read and advance mPage, so paging
 * continues from where the last getData stopped. flag carries a 40007 no-data result from onNext
 * to onCompleted, so hideLoading is skipped after showNodata.
 */
package com.valtatix.module.personal.subconsult;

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

public class SubConsultPresenter implements IBasePresenter {

    private final ISubConsultView mView;

    /**
     * Next page to request. getData advances it after every reply, even an error code, while
     * getMoreData advances it only on success. Example: a refresh sends page 1 and leaves 2, then
     * a successful load-more sends page 2 and leaves 3.
     */
    private int mPage = 1;

    private boolean flag = false;

    private final String id;

    public SubConsultPresenter(ISubConsultView mView, String id) {
        this.mView = mView;
        this.id = id;
    }

    @Override
    public void getData(final boolean isRefresh) {

        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("member/consult"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis()+"");
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("stypeid", id);
        // A non-refresh call reuses mPage, so a second getData(false) asks for the following page
        // and loadData then replaces the list with it.
        if (isRefresh) {
            mPage = 1;
        }
        params.put("page", mPage + "");
        params.put("pagesize", ConstantGloble.pagesize+"");

        RetrofitService.memberConsult(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Only non-refresh loads show the loading view; a refresh is closed with
                        // finishRefresh instead.
                        if(!isRefresh) {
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
                            if(!flag) {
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
                            // A failed first load shows the network-error view, while a failed
                            // refresh only stops the refresh indicator.
                            mView.showNetError();
                        }
                        flag = false;
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            flag = false;
                            mView.loadData(commonResponse);
                        } else {
                            if (commonResponse.getCode().equals("30011"))
                            {
                                ToastUtils.showToast("账号在其他设备登录，请重新登录");
                            }
                            // 40007 means there is nothing to show. Setting flag here keeps
                            // onCompleted from calling hideLoading over the empty-state view.
                            if (commonResponse.getCode().equals("40007")) {
                                flag = true;
                                mView.showNodata();
                            } else {
                                flag = false;
                            }
                        }
                        // Runs for every reply, so even after a 30011 or 40007 reply the next
                        // load-more asks for the following page number.
                        mPage++;
                    }
                });
    }

    @Override
    public void getMoreData() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("member/consult"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis()+"");
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("stypeid",id);
        params.put("page", mPage + "");
        params.put("pagesize", ConstantGloble.pagesize+"");
        RetrofitService.memberConsult(params)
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
                        // Any network failure while paging is shown as no more data, and mPage
                        // stays where it was.
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // The view itself checks the reply's code to decide whether to append rows
                        // or end paging.
                        mView.loadMoreData(commonResponse);
                        // Advances only on a successful reply, so a failed page is asked for again.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            mPage++;
                        }
                    }
                });
    }
}
