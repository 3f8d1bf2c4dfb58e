/*
 * Lists the doctor's family-doctor consultations in a paged RecyclerView, with DFamilyPresenter
 * fetching the pages. initInjector builds the presenter with consult type "5" and the adapter.
 * updateViews asks for the first page, and the adapter's load-more callback asks for the next one.
 * loadData replaces the list, and loadMoreData appends to it. mlist is kept in step with the
 * adapter's items so that a tapped position can be looked up in it, and that row's orderstate
 * decides whether to open the chat history or a live private chat. A static instance field points
 * at the running activity until onDestroy clears it.
 */
package com.valtatix.module.doctor.peosonal.consult.dfamily;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.ActivityManager;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.doctor.peosonal.set.FamilySetActivity;
import com.valtatix.module.rongim.HistoryListActivity;
import com.valtatix.utils.CommonResponse;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DFamilyConsultListActivity extends BaseActivity<IBasePresenter> implements IDFamilyView {
    /**
     * Set in initInjector and cleared in onDestroy only if it still points at this activity.
     */
    public static DFamilyConsultListActivity instance = null;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;
    DoctorPersonal_Family_ConsultAdapter adapter;
    /**
     * Holds the same rows as the adapter, so that item positions from clicks index into it
     * directly.
     */
    List<Map<String, Object>> mlist = new ArrayList<>();
    @BindView(R.id.name)
    TextView tvname;
    @BindView(R.id.ll_no_data)
    LinearLayout llnodata;

    public static DFamilyConsultListActivity getInstance() {
        if (instance == null) {
            instance = new DFamilyConsultListActivity();
        }
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dimagetext_consult_layout;
    }

    /**
     * Assigns the static instance, registers with ActivityManager and sets up the toolbar,
     * presenter and adapter.
     */
    @Override
    protected void initInjector() {
        instance = this;
        ActivityManager.getInstance().addActivity(this);
        initToolBar(toolbar, true);
        tvname.setText("家庭医生");
        // "5" is sent as stypeid in every page request this presenter makes.
        mPresenter = new DFamilyPresenter(this, "5");
        adapter = new DoctorPersonal_Family_ConsultAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's orderstate and orderno are read as strings through formatId before
                // they are compared.
                String orderState = formatId(mlist.get(position).get("orderstate") + "");
                String orderno = formatId(mlist.get(position).get("orderno") + "");
                // States 305 and 306 open the chat history for the row's username.
                if (orderState.equals("306") || orderState.equals("305")) {
                    Intent intent = new Intent(DFamilyConsultListActivity.this, HistoryListActivity.class);
                    intent.putExtra("username", mlist.get(position).get("username") + "");
                    startActivity(intent);
                } else if (orderState.equals("103")) {
                    DataCenter.getInstance().setRongVideo(true);
                    DataCenter.getInstance().setOrderno(orderno);
                    RongIM.getInstance().startPrivateChat(DFamilyConsultListActivity.this, mlist.get(position).get("username") + "", mlist.get(position).get("truename") + "");
                }
            }
        });
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                // The presenter requests its current mPage, which only advances after a successful
                // reply.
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
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            // A successful first page replaces mlist, so earlier rows are dropped when the list is
            // refreshed.
            mlist = (List<Map<String, Object>>) response.getData();
            // A short page means there is nothing more to load; with pagesize 10, a reply with 7
            // rows turns load-more off.
            if (mlist.size() < ConstantGloble.pagesize) {
                adapter.enableLoadMore(false);
            } else {
                adapter.enableLoadMore(true);
            }
            adapter.updateItems(mlist);
        } else if (response.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }
    }

    @Override
    public void loadMoreData(CommonResponse response) {
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            List<Map<String, Object>> moreData = (List<Map<String, Object>>) response.getData();
            adapter.loadComplete();
            // Rows are appended to both mlist and the adapter, so click positions keep matching
            // the adapter's rows.
            mlist.addAll(moreData);
            adapter.addItems(moreData);
        } else if (response.getCode().equals("40008")) {
            adapter.loadComplete();
            adapter.noMoreData();
        } else {
            adapter.loadComplete();
        }
    }

    @Override
    public void loadNoData() {
        // Called when a load-more request fails with an error.
        adapter.noMoreData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears instance only if it still points here, so a newer instance set by initInjector is
        // kept.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Called by the generated binding's debouncing listener; only btnRight is handled, and it
     * opens the family settings with action "get".
     */
    @OnClick({R.id.btnRight})
    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                Intent intent = new Intent(DFamilyConsultListActivity.this, FamilySetActivity.class);
                intent.putExtra("action", "get");
                startActivity(intent);
                break;
        }

    }
}
