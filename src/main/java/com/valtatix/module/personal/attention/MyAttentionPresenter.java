/*
 * Loads the signed-in member's records of type "1" page by page and hands each reply to an
 * IMyAttentionView. getData fetches a first page or, on refresh, restarts at page 1. getMoreData
 * fetches the next page with the same request fields. Both share the page counter mPage, so a
 * first load followed by load-more asks for pages 1, 2, 3 in order. The flag field carries a
 * no-data result from onNext to onCompleted within one getData call.
 */
package com.valtatix.module.personal.attention;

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

public class MyAttentionPresenter implements IBasePresenter {

    private final IMyAttentionView mView;
    /**
     * Next page to request. It starts at 1, is reset by a refreshing getData, and is advanced
     * after replies.
     */
    private int mPage=1;
    /**
     * Set when a getData reply carries code "40007" so that onCompleted leaves the no-data view in
     * place. It is cleared again on completion or error.
     */
    private boolean flag=false;

    public MyAttentionPresenter(IMyAttentionView myAttentionView) {
        mView=myAttentionView;
    }

    @Override
    public void getData(final boolean isRefresh) {
        Map<String,String> map=new HashMap<>();
        map.put("appkey", Utils.appKey("memberrecord/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("typeid", "1");
        // A refresh always restarts at page 1; a plain load keeps whatever page the counter has
        // reached.
        if (isRefresh){mPage=1;}
        map.put("page", ""+ mPage);
        map.put("pagesize", ""+ ConstantGloble.pagesize);

        RetrofitService.memberrecordIndex(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Refreshes have their own pull indicator, so the loading view is only
                        // shown for a plain load.
                        if (!isRefresh){
                            mView.showLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        if (isRefresh){
                            mView.finishRefresh();
                        }else {
                            // Skips hideLoading after a "40007" reply so that showNodata stays the
                            // last view call, then resets the flag for the next request.
                            if (flag==false){
                                mView.hideLoading();
                            }

                            flag=false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isRefresh){
                            mView.finishRefresh();
                        }else {
                            mView.showNetError();
                        }
                        flag=false;
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true") &&commonResponse.getCode().equals("200")){
                            mView.loadData(commonResponse);
                            flag=false;
                        }else if (commonResponse.getCode().equals("30011")){
                            ToastUtils.showToast("账号在其他设备登录，请重新登录");
                        }
                        // This check runs after the success branch, so its else clears flag for
                        // every code except "40007", success included.
                        if (commonResponse.getCode().equals("40007")){
                            flag=true;
                            mView.showNodata();
                        }else {
                            flag=false;
                        }
                        // Advances on every reply whatever its code. For example, a refresh sends
                        // page 1 and leaves mPage at 2, which getMoreData then asks for.
                        mPage++;
                    }
                });
    }

    @Override
    public void getMoreData() {
        Map<String,String> map=new HashMap<>();
        map.put("appkey", Utils.appKey("memberrecord/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("typeid", "1");
        // Unlike getData, this never resets the counter, so it asks for the page after the last
        // one counted by either method.
        map.put("page", ""+ mPage);
        map.put("pagesize", ""+ ConstantGloble.pagesize);
        RetrofitService.memberrecordIndex(map)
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
                        // Any network error ends paging in the view.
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
