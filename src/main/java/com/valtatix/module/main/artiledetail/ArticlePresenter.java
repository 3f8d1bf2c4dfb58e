/*
 * Sends article/index list requests for an IArticleView and turns the responses into view
 * callbacks. getData loads a page and reports through loadData, showNodata, the loading views and
 * finishRefresh. getMoreData requests the page in mPage and passes the whole response to
 * loadMoreData. Both methods share mPage. getData advances it on every response, while getMoreData
 * advances it only on success. flag carries state from getData's onNext to the same request's
 * onCompleted.
 */
package com.valtatix.module.main.artiledetail;

import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class ArticlePresenter implements IBasePresenter {

    /**
     * Next page to request. It starts at 1 and a refresh resets it. Example: a refresh sends page
     * 1 and its response makes this 2, so the next load-more sends page 2.
     */
    private int mPage = 1;
    /**
     * Set by code 40007 so that onCompleted of the same non-refresh request skips hideLoading,
     * leaving the no-data state showing. It is reset to false afterwards.
     */
    private boolean flag = false;
    private final IArticleView mView;

    public ArticlePresenter(IArticleView view) {
        mView = view;
    }

    @Override
    public void getData(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        String key;
        String str = "article/index";
        key = Utils.appKey(str);
        params.put("appkey", key);
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("keyword", "");
        // The reset happens before the page is written into params. A non-refresh call keeps the
        // current mPage.
        if(isRefresh){
            mPage = 1;
        }
        params.put("page", mPage+"");
        params.put("pagesize", ConstantGloble.pagesize+"");

        RetrofitService.articleIndex(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Only non-refresh loads show the loading view; refreshes end through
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
                            if (!flag) {
                                mView.hideLoading();
                            }
                            flag = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure RxJava calls onError instead of onCompleted, so this branch
                        // must end the refresh or report the network error itself.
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
                        } else if (response.getCode().equals("40007")) {
                            flag = true;
                            mView.showNodata();
                        } else {
                            flag = false;
                        }
                        // Runs for every received response, including error codes, unlike
                        // getMoreData.
                        ++mPage;
                    }

                });
    }

    @Override
    public void getMoreData() {
        Map<String, String> params = new HashMap<>();
        String key;
        String str = "article/index";
        key = Utils.appKey(str);
        params.put("appkey", key);
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("keyword", "");
        // No reset here: the page comes straight from mPage as getData or earlier load-mores left
        // it.
        params.put("page", mPage+"");
        params.put("pagesize", ConstantGloble.pagesize+"");
        RetrofitService.articleIndex(params)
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
                        // Any request error is reported as the end of the list.
                        mView.loadNoData();
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        mView.loadMoreData(response);
                        // Advances only when the page was returned successfully.
                        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                            ++mPage;
                        }
                    }

                });
    }
}
