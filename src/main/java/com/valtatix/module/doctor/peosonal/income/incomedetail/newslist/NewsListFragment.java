/*
 * Lists income records for one category id in a RecyclerView with paging. The id arrives through
 * fragment arguments, is read in onCreate and handed to NewsListPresenter in initInjector.
 * updateViews asks the presenter for a first or current page, and reaching the end of the list
 * asks for the next one. The presenter answers through loadData, which replaces the rows and
 * decides whether more pages exist, and through loadMoreData or loadNoData, which append rows or
 * stop paging.
 */
package com.valtatix.module.doctor.peosonal.income.incomedetail.newslist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.module.base.BaseFragment;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.utils.CommonResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class NewsListFragment extends BaseFragment<IBasePresenter> implements INewsListView {
    private final static String NEWS_TYPE_KEY = "NewsTypeKey";

    @BindView(R.id.rv_news_list)
    RecyclerView mRvNewsList;

    IncomeHistoryAdapter mAdapter;

    List<Map<String,Object>> mlist=new ArrayList<>();
    private String mNewsId;

    /**
     * The id goes into the arguments bundle rather than a field, so the system can restore it when
     * it recreates the fragment.
     */
    public static NewsListFragment newInstance(String newsId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NEWS_TYPE_KEY, newsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public NewsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mNewsId = getArguments().getString(NEWS_TYPE_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initInjector() {
        // Uses mNewsId as read in onCreate; if no arguments were set the presenter gets null as
        // its category id.
        mPresenter = new NewsListPresenter(this, mNewsId);
        mAdapter = new IncomeHistoryAdapter(getActivity());
    }

    @Override
    protected void initViews() {
        mAdapter.setRequestDataListener(new OnRequestDataListener() {


            @Override
            public void onLoadMore() {
                mPresenter.getMoreData();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);

    }

    @Override
    public void loadData(CommonResponse response) {
        if(response.getSuccess().equals("true")&&response.getCode().equals("200")){
            mlist.clear();
            mlist=(List<Map<String,Object>>)response.getData();
            // A first page shorter than ConstantGloble.pagesize means nothing further exists, so
            // load-more is switched off; say pagesize is 10 and 7 rows arrive, the list never
            // requests page 2.
            if(mlist.size()<ConstantGloble.pagesize){
                mAdapter.enableLoadMore(false);
            }else {
                mAdapter.enableLoadMore(true);
            }
            mAdapter.updateItems(mlist);
            // The RecyclerView is set up with the adapter on each successful load, after the new
            // items are in place.
            RecyclerViewHelper.initRecyclerViewV(getActivity(), mRvNewsList, true, mAdapter);

        }else if(response.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }
    }

    @Override
    public void loadMoreData(CommonResponse response) {
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            List<Map<String, Object>> list = (List<Map<String,Object>>)response.getData();
            mAdapter.loadComplete();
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
        // Called when a load-more request fails with an error, so the list stops asking for
        // further pages.
        mAdapter.noMoreData();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_news_list;
    }

}
