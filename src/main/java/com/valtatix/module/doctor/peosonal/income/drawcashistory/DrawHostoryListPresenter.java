/*
 * Fetches the withdrawal history page by page for IDrawHostoryView, keeping the next page number
 * in mPage. getData asks for page 1 on a refresh, or for the current page otherwise, and passes
 * every reply to loadData. getMoreData asks a separate endpoint for mPage and passes replies to
 * loadMoreData. Both methods share the counter: a refresh resets it to 1, any getData reply
 * advances it, and only a successful getMoreData reply advances it.
 */
package com.valtatix.module.doctor.peosonal.income.drawcashistory;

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

public class DrawHostoryListPresenter implements IBasePresenter {
    private final IDrawHostoryView mView;
    /**
     * Next page to ask for. It starts at 1.
     */
    private int mPage = 1;

    public DrawHostoryListPresenter(IDrawHostoryView mView) {
        this.mView = mView;
    }

    @Override
    public void getData(final boolean isRefresh) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.appKey("drawcash/index"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken",UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        // Only a refresh resets the counter. For example, after pages 1 and 2 have loaded, a
        // non-refresh call asks for page 3.
        if (isRefresh) {
            mPage = 1;
        }
        map.put("page", String.valueOf(mPage));

        // The page size is ConstantGloble.pagesize for both the first-page and load-more requests.
        map.put("pagesize", "" + ConstantGloble.pagesize);
        RetrofitService.drawcashIndex(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // A refresh shows no loading view. onCompleted and onError end it with
                // finishRefresh instead.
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
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed refresh ends the refresh and shows a toast. A failed non-refresh load
                // shows the network-error view.
                if (isRefresh) {
                    mView.finishRefresh();
                    ToastUtils.showToast("刷新失败");
                } else {
                    mView.showNetError();
                }
            }

            @Override
            public void onNext(CommonResponse response) {
                mView.loadData(response);
                // The counter advances after any reply, even one with a failure code. For example,
                // a refresh reply leaves mPage at 2 for the next getMoreData.
                mPage++;
            }
        });
    }

    @Override
    public void getMoreData() {
        Map<String, String> map = new HashMap<String, String>();
        // This uses a different appkey path and endpoint from getData, with the same session and
        // paging parameters.
        map.put("appkey", Utils.appKey("doctor/drawcash"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken",  UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("page", String.valueOf(mPage));

        map.put("pagesize", "" + ConstantGloble.pagesize);
        // Load-more shows no loading view and does nothing on completion.
        RetrofitService.doctorDrawcash(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network failure ends paging through the view's loadNoData.
                mView.loadNoData();
            }

            @Override
            public void onNext(CommonResponse response) {
                mView.loadMoreData(response);
                // Advances only on a successful reply, so a failed page is asked for again.
                if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                    mPage++;
                }
            }
        });
    }
}
