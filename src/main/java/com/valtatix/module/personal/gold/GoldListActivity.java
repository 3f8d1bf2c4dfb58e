/*
 * Shows the member's gold-coin history as a header with the current balance above a paged list
 * filled by GoldPresenter. updateViews asks the presenter for the first page, and the adapter's
 * load-more callback asks for the next one. The presenter answers through loadData, loadMoreData
 * and loadNoData. msglist tracks the rows given to the adapter. The btnRight button opens a
 * WebViewActivity page.
 */
package com.valtatix.module.personal.gold;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.valtatix.R;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.login.WebViewActivity;
import com.valtatix.utils.CommonResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 金币明细
 */
public class GoldListActivity extends BaseActivity<IBasePresenter> implements IGoldView {

    Toolbar toolbar;
    RecyclerView recyclerView;
    GoldAdapter adapter;
    View headView;
    /**
     * Replaced by each first-page load and extended by each next page.
     */
    List<Map<String, Object>> msglist = new ArrayList();
    TextView tvgold, tvgetdold;

    @Override
    protected int attachLayoutRes() {
        return R.layout.gold_detail_layout;
    }

    @Override
    protected void initInjector() {
        initToolBar(toolbar, true);
        // The header is inflated without a parent and attached to the adapter below, so its text
        // views are looked up here rather than bound from the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.gold_head, null);
        tvgold = (TextView) headView.findViewById(R.id.gold);
        tvgetdold = (TextView) headView.findViewById(R.id.get_gold);

        // The balance is read from UserInstance.integral once, when the screen is built; nothing
        // here updates it later.
        tvgold.setText(formatId(UserInstance.integral));

        mPresenter = new GoldPresenter(this);
        adapter = new GoldAdapter(this, msglist);
        adapter.addHeaderView(headView);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);
    }

    @Override
    protected void initViews() {
        // Needs the adapter built in initInjector; each load-more request from the list goes
        // straight to the presenter for the next page.
        adapter.setRequestDataListener(() -> GoldListActivity.this.mPresenter.getMoreData());
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse commonResponse) {
        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
            msglist = (List) commonResponse.getData();
            adapter.updateItems(msglist);
            // A short first page means there is nothing more to fetch. Example: if pagesize were
            // 10, seven rows turn load-more off and ten rows turn it on.
            if (msglist.size() < ConstantGloble.pagesize) {
                adapter.enableLoadMore(false);
            } else {
                adapter.enableLoadMore(true);
            }
        } else if (commonResponse.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }
    }

    @Override
    public void loadMoreData(CommonResponse commonResponse) {
        if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
            List<Map<String, Object>> msglist1 = (List) commonResponse.getData();
            adapter.loadComplete();
            msglist.addAll(msglist1);
            adapter.addItems(msglist1);
        } else if (commonResponse.getCode().equals("40008")) {
            adapter.loadComplete();
            adapter.noMoreData();
        } else {
            adapter.loadComplete();
        }
    }

    @Override
    public void loadNoData() {
        adapter.noMoreData();
    }

    /**
     * Opens the web page with type "3" for btnRight and ignores clicks from any other view.
     */
    public void setOnclick(View view) {
        if (view.getId() == R.id.btnRight) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "http://news.example/api/news/view?cid=3");
            intent.putExtra("type", "3");
            startActivity(intent);
        }
    }
}
