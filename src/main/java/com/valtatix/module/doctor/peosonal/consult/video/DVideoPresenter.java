/*
 * Loads pages of the doctor's consult questions with stypeid 3 for an IDVideoView. getData fetches
 * a first page or the current page, and getMoreData fetches the next one. Both send mPage and
 * advance it after every reply, so they share one page counter. A refresh ends with finishRefresh,
 * and any other first load is wrapped in showLoading and hideLoading. flag lets a 40007 reply skip
 * hideLoading.
 */
package com.valtatix.module.doctor.peosonal.consult.video;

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

public class DVideoPresenter implements  IBasePresenter {
    private final IDVideoView mView;
    /**
     * Next page to ask for. It starts at 1, is reset to 1 on refresh, and goes up by one after
     * each reply of either call, whether it succeeded or not.
     */
    private int mPage = 1;
    /**
     * Set only by a 40007 reply in getData, so that onCompleted skips hideLoading for that load.
     * It is cleared again at the end of each getData.
     */
    private boolean flag=false;

    public DVideoPresenter(IDVideoView newView) {
        mView = newView;

    }

    @Override
    public void getData(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("doctor/question"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("did", UserInstance.doctorid);
        params.put("stypeid","3");
        // A non-refresh getData keeps the current mPage, so it asks for the page after the last
        // one fetched.
        if (isRefresh) {
            mPage = 1;
        }
        params.put("page", "" + mPage);
        params.put("pagesize", "" + ConstantGloble.pagesize);
        RetrofitService.doctorQuestion(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Only a non-refresh load shows the loading view. A refresh is closed by
                        // finishRefresh instead.
                        if (!isRefresh) {
                            mView.showLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        if (isRefresh) {
                            mView.finishRefresh();
                        }else {
                            mView.showNetError();
                        }
                        // The flag is reset here because RxJava never calls onCompleted after
                        // onError.
                        flag = false;
                    }

                    @Override
                    public void onCompleted() {
                        if (isRefresh) {
                            mView.finishRefresh();
                        }else {
                            if (!flag) {
                                mView.hideLoading();
                            }
                            flag=false;
                        }
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true")&&commonResponse.getCode().equals("200")){
                            mView.loadData(commonResponse);
                            flag=false;
                        }else if (commonResponse.getCode().equals("40007")){
                            //没有更多数据
                            flag=true;
                            mView.showNodata();
                        }else {
                            // Any other failure passes nothing to the view, and the page counter
                            // still advances below.
                            flag=false;
                        }
                        // Example: a refresh sends page 1 and leaves mPage at 2. The next
                        // getMoreData then asks for page 2 and leaves mPage at 3.
                        mPage++;
                    }
                });
    }

    @Override
    public void getMoreData() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("doctor/question"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("did", UserInstance.doctorid);
        params.put("stypeid","3");
        params.put("page", "" + mPage);
        params.put("pagesize", "" + ConstantGloble.pagesize);
        RetrofitService.doctorQuestion(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Any request failure is reported to the view as a network error.
                    @Override
                    public void onError(Throwable e) {
                        //网络错误
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Every reply goes to the view, whether it failed or not, and the view
                        // decides by its code. mPage still advances.
                        mView.loadMoreData(commonResponse);
                        mPage++;
                    }
                });
    }
}
