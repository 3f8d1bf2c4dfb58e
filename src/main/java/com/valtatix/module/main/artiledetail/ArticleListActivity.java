/*
 * Shows a paged list of articles and opens the detail screen when an item is tapped. initInjector
 * builds the toolbar, an ArticlePresenter and the adapter. initViews and updateViews use both of
 * these, so initInjector must run before them. The presenter reports back through loadData,
 * loadMoreData and loadNoData, which keep mlist in step with the adapter rows so that a tapped
 * position indexes the right record. A tap fetches the full article with the session values from
 * UserInstance and passes the result to ArticleDetailActivity inside an Intent.
 */
package com.valtatix.module.main.artiledetail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.PopularScienceAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.functions.Action0;

public class ArticleListActivity extends BaseActivity<IBasePresenter> implements IArticleView {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;

    private PopularScienceAdapter mAdapter;
    /**
     * Mirrors the adapter's rows. Item clicks read the id from it by position, so it must change
     * together with every adapter update.
     */
    List<Map<String, Object>> mlist = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.article_layout;
    }

    @Override
    protected void initInjector() {
        initToolBar(toolbar, true);
        mPresenter = new ArticlePresenter(this);
        mAdapter = new PopularScienceAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, mAdapter);
    }

    @Override
    protected void initViews() {
        // Reaching the end of the list calls getMoreData, whose result returns through
        // loadMoreData, or through loadNoData on a request error.
        mAdapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getMoreData();
            }
        });
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Appending "" turns the id into a string whatever its type, and gives "null" when
                // the key is missing. The result then goes through Utils.formatId before the
                // request.
                String strid = mlist.get(position).get("id") + "";
                strid = Utils.formatId(strid);
                articledetail(strid);
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh decides whether the presenter restarts from page 1.
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse response) {
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            mlist.clear();
            // mlist becomes the response's own list, and later pages are appended to it. The clear
            // only empties the previous list.
            mlist = (List<Map<String, Object>>) response.getData();
            mAdapter.updateItems(mlist);
            // A first page shorter than pagesize means nothing follows, so load-more is switched
            // off. For example, with a pagesize of 10, a page of 7 rows disables it.
            if (mlist.size() < ConstantGloble.pagesize) {
                mAdapter.enableLoadMore(false);
            } else {
                mAdapter.enableLoadMore(true);
            }
        } else if (response.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }
    }

    @Override
    public void loadMoreData(CommonResponse response) {
        // Code "40008" ends paging by stopping the spinner and showing no more data. Other
        // failures stop the spinner so the next page can be requested again.
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) response.getData();
            mAdapter.loadComplete();
            // Rows are appended to mlist and the adapter together so that positions stay aligned.
            mlist.addAll(list);
            mAdapter.addItems(list);
        } else if (response.getCode().equals("40008")) {
            mAdapter.loadComplete();
            mAdapter.noMoreData();
        } else {
            mAdapter.loadComplete();
        }
    }

    @Override
    public void loadNoData() {
        // Reached from the presenter's load-more onError. It marks the end of paging.
        mAdapter.noMoreData();
    }

    //查看科普文章详情
    private void articledetail(String id) {
        // Each request carries an appkey derived from the endpoint path, a timestamp, the app id,
        // the session values and the article id.
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("article/detail"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("id", id);
        // Completion is ignored. A failed detail fetch opens nothing and shows a toast.
        RetrofitService.articledetail(params)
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
                        showToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                            // The detail data arrives as one map. It is wrapped in SerializableMap
                            // so that it can travel as an Intent extra.
                            Map<String, Object> data = (Map<String, Object>) response.getData();
                            SerializableMap map = new SerializableMap();
                            map.setMap(data);
                            Intent intent = new Intent(ArticleListActivity.this, ArticleDetailActivity.class);
                            intent.putExtra("map", map);
                            startActivity(intent);
                        } else if (response.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        }
                    }
                });
    }
}
