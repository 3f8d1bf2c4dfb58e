/*
 * Lists the doctor's past withdrawals, paged through by DrawHostoryListPresenter, which calls
 * loadData for first-page replies and loadMoreData for later pages. loadData replaces the list and
 * switches between the empty view and the list container. loadMoreData appends to both the list
 * and the adapter, and it marks the end of paging when the reply code is 40008. loadNoData also
 * ends paging; the presenter calls it when a load-more request fails.
 */
package com.valtatix.module.doctor.peosonal.income.drawcashistory;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.utils.CommonResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrawHostoryActivity extends BaseActivity<IBasePresenter> implements
        IDrawHostoryView {
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout llnodata;
    RelativeLayout llist;
    DrawHistoryAdapter adapter;
    /**
     * Holds the same records as the adapter: a first page replaces it and later pages are
     * appended.
     */
    List<Map<String, Object>> list = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.doctor_drawcash_history;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initInjector() {
        // The presenter is created here, and updateViews calls it through mPresenter.
        initToolBar(toolbar, true);
        mPresenter = new DrawHostoryListPresenter(this);
        adapter = new DrawHistoryAdapter(this);

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse response) {
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            // A null or empty first page shows the no-data view and hides the list.
            list = (List<Map<String, Object>>) response.getData();
            if (list == null || list.size() <= 0) {
                llnodata.setVisibility(View.VISIBLE);
                llist.setVisibility(View.GONE);
            } else {

                // A non-empty first page gets a new adapter that is attached to the recycler view
                // again, so rows from before a refresh are replaced rather than merged.
                adapter = new DrawHistoryAdapter(this);
                adapter.updateItems(list);
                RecyclerViewHelper.initRecyclerViewV(DrawHostoryActivity.this, recyclerView, true, adapter);
                // Tapping an item does nothing.
                adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }
                });

                llnodata.setVisibility(View.GONE);
                llist.setVisibility(View.VISIBLE);

            }
        } else {
            // Code 40007 is shown as an empty history. Code 30011 shows a toast, and other codes
            // leave the views unchanged.
            if (response.getCode().equals("40007")) {
                llnodata.setVisibility(View.VISIBLE);
                llist.setVisibility(View.GONE);
            }

            if (response.getCode().equals("30011")) {
                showToast("账号在其他设备登录，请重新登录");
            }
        }
    }

    @Override
    public void loadMoreData(CommonResponse response) {
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            List<Map<String, Object>> data = (List<Map<String, Object>>) response.getData();
            // The load-in-progress state is cleared before the page is appended to the list and
            // the adapter.
            adapter.loadComplete();
            list.addAll(data);
            adapter.addItems(data);
        } else {
            // Only 40008 ends paging; other failure codes let the page be asked again.
            if (response.getCode().equals("40008")) {
                adapter.loadComplete();
                adapter.noMoreData();
            } else {
                adapter.loadComplete();
            }
        }
    }

    /**
     * Marks the adapter as having no more pages.
     */
    @Override
    public void loadNoData() {
        adapter.noMoreData();
    }
}
