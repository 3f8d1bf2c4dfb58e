/*
 * Pages the drugshop/index list from RetrofitService.drugshopIndex into an IMedicineView. Both
 * fetch methods send the same signed parameters plus page and pagesize, and they share mPage.
 * getData loads the current page, which is page 1 on refresh, and advances mPage on every reply.
 * getMoreData requests mPage and advances it only on success. flag carries the no-data state from
 * onNext to onCompleted of a non-refresh getData, so the loading indicator is not hidden after the
 * no-data view is shown.
 */
package com.valtatix.module.main.medicine;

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

public class MedicinePresenter implements IBasePresenter {

    /**
     * Next page to request, starting at 1. For example, a refresh sends page 1 and sets this to 2;
     * a successful load-more then sends 2 and sets 3, while a failed one leaves 2.
     */
    private int mPage = 1;
    private final IMedicineView mView;

    public MedicinePresenter(IMedicineView view) {
        mView = view;
    }

    @Override
    public void getData(final boolean isRefresh) {
        Map map = new HashMap();

        map.put("appkey", Utils.appKey("drugshop/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);

        // 是刷新数据 获取第一页数据  否则 获取下一页数据
        if (isRefresh) {
            mPage = 1;
        }
        // Without a refresh the page is not reset, so a repeated non-refresh getData continues
        // from wherever paging stopped.
        map.put("page", "" + mPage);  // 数字类型
        map.put("pagesize",""+ ConstantGloble.pagesize);
        RetrofitService.drugshopIndex(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // A refresh shows no loading view here; its end is signalled by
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
                            mView.finishRefresh();  // 完成刷新
                        } else {
                            // flag is true only when onNext just saw code 40007 and showed the
                            // no-data view, which is then left as shown. It is reset so the next
                            // call starts clear.
                            if (!flag) {
                                mView.hideLoading();  // 成功就隐藏加载中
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

                        // Success needs both "true" and code "200"; loadData then checks the same
                        // condition again.
                        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                            mView.loadData(commonResponse);
                            flag = false;
                        }else if(commonResponse.getCode().equals("40007")){//暂时没有更多数据
                            flag = true;
                            mView.showNodata();
                        }else {
                            flag = false;
                        }
                        // This runs for every reply, including failures and 40007, unlike in
                        // getMoreData.
                        mPage++;
                    }
                });

    }

    @Override
    public void getMoreData() {
        Map map = new HashMap();

        map.put("appkey", Utils.appKey("drugshop/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);


        map.put("page", "" + mPage);  // 数字类型
        map.put("pagesize",""+ ConstantGloble.pagesize);
        RetrofitService.drugshopIndex(map)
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
                        // Any network error ends paging in the view rather than allowing a retry.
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
    private boolean flag = false; // false 表示没有显示没有数据
}
