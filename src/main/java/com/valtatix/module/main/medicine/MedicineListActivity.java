/*
 * Lists the drugshop/index entries in a RecyclerView with load-more paging driven by
 * MedicinePresenter. initInjector creates the presenter and adapter, initViews routes load-more to
 * getMoreData, and updateViews requests the first page. loadData replaces mlist and sets load-more
 * by page size. loadMoreData appends to mlist and the adapter together, so click positions stay
 * valid.
 */
package com.valtatix.module.main.medicine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.login.WebViewActivity;
import com.valtatix.utils.CommonResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class MedicineListActivity extends BaseActivity<IBasePresenter> implements IMedicineView {

    MedicineAdapter adapter;
    List<Map<String,Object>> mlist=new ArrayList<>();
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;

    /**
     * Points at the most recently injected activity and is cleared in onDestroy.
     */
    public static MedicineListActivity instance = null;
    public static MedicineListActivity getInstance() {
        if(instance==null){
            instance=new MedicineListActivity();
        }
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.medicine_layout;
    }

    @Override
    protected void initInjector() {
        instance=this;
        initToolBar(toolbar,true);
        mPresenter = new MedicinePresenter(this);
        adapter = new MedicineAdapter(this);

        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);
    }

    @Override
    protected void initViews() {
        adapter.setRequestDataListener(new OnRequestDataListener() {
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
    public void loadData(CommonResponse commonResponse) {
        // Success needs the string "true" and code "200". Otherwise the list is left untouched,
        // and code 30011 only shows a toast.
        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {

            mlist= (List<Map<String, Object>>) commonResponse.getData();

            // A full page keeps load-more on even if it was the last one; the next request then
            // ends paging through loadMoreData's empty or 40008 branch.
            if (mlist.size() < ConstantGloble.pagesize) {
                // 如果一页数据返回的数目小于pageSize 禁止上拉加载
                adapter.enableLoadMore(false);
            } else {
                adapter.enableLoadMore(true);
            }

            adapter.updateItems(mlist);

            // The listener reads mlist at click time, so rows appended later by loadMoreData open
            // the right link.
            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(MedicineListActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "" + mlist.get(position).get("linkurl"));
                    intent.putExtra("type","4");
                    intent.putExtra("name",""+mlist.get(position).get("name"));
                    startActivity(intent);
                }
            });

        }else if(commonResponse.getCode().equals("30011")){
            showToast("账号在其他设备登录，请重新登录");
        }
    }

    @Override
    public void loadMoreData(CommonResponse commonResponse) {
        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {

            List<Map<String,Object>> listMore = (List<Map<String, Object>>) commonResponse.getData();
            // Each branch calls loadComplete to end the footer's loading state. A null or empty
            // page and code 40008 also end paging.
            if (listMore != null && listMore.size() > 0) {
                adapter.loadComplete();
                mlist.addAll(listMore);
                // 追加新数据
                adapter.addItems(listMore);
            } else {//没有更多数据
                adapter.loadComplete();
                adapter.noMoreData();
            }
        }else if(commonResponse.getCode().equals("40008")){
            adapter.loadComplete();
            adapter.noMoreData();
        }else {
            // Other failures only end the loading state and leave load-more on, so a later scroll
            // retries.
            adapter.loadComplete();
        }
    }

    @Override
    public void loadNoData() {
        // Called when a load-more request fails at the network level; paging is ended without
        // loadComplete.
        adapter.noMoreData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points here, so destroying an older
        // activity cannot null a newer one's registration.
        if (instance == this) {
            instance = null;
        }
    }
}
