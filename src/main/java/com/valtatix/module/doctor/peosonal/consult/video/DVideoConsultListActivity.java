/*
 * Shows the doctor's video consult list and routes each row by its order state. initInjector
 * registers this screen as the static instance and builds the presenter and adapter. initViews
 * makes the adapter's load-more call the presenter's getMoreData, and updateViews asks for a first
 * page or a refresh. loadData replaces mlist and the adapter items, while loadMoreData appends to
 * both, so a click position indexes mlist and the adapter alike. Rows in state 305 or 306 open the
 * history screen, and state 103 starts a private chat.
 */
package com.valtatix.module.doctor.peosonal.consult.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.doctor.peosonal.consult.dfamily.DFamilyPresenter;
import com.valtatix.module.doctor.peosonal.consult.dfamily.IDFamilyView;
import com.valtatix.module.doctor.peosonal.set.ConsultSetActivity;
import com.valtatix.module.rongim.HistoryListActivity;
import com.valtatix.utils.CommonResponse;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 视频咨询列表
 */

public class DVideoConsultListActivity extends BaseActivity<IBasePresenter> implements IDFamilyView {
    /**
     * Static handle to the live screen. initInjector sets it and onDestroy clears it.
     */
    public static DVideoConsultListActivity instance;
    public static DVideoConsultListActivity getInstance() {
        if (instance == null) {
            instance = new DVideoConsultListActivity();
        }
        return instance;
    }
    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView tvname;
    List<Map<String, Object>> mlist = new ArrayList<>();
    DoctorPersonal_Video_ConsultAdapter adapter;
    LinearLayout llnodata;

    @Override
    protected void initInjector() {
        instance=this;
        initToolBar(toolbar, true);
        tvname.setText("视频咨询");
            mPresenter = new DFamilyPresenter(this,"3");
        adapter = new DoctorPersonal_Video_ConsultAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);
    }



    @Override
    protected int attachLayoutRes() {
        return R.layout.dimagetext_consult_layout;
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
    public void loadData(CommonResponse response) {
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            this.mlist = (List<Map<String, Object>>) response.getData();
            // A short page ends paging. With a page size of 10, a reply of 7 rows turns load-more
            // off, while exactly 10 rows keeps it on.
            if (this.mlist.size() < ConstantGloble.pagesize) {
                adapter.enableLoadMore(false);
            } else {
                adapter.enableLoadMore(true);
            }
            adapter.updateItems(this.mlist);
            // The listener reads the mlist field when a row is clicked, so rows that loadMoreData
            // appends later are found at the same positions.
            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String orderstate = formatId(""+mlist.get(position).get("orderstate"));
                    String orderno = formatId(""+mlist.get(position).get("orderno"));
                    if (orderstate.equals("306")||orderstate.equals("305")){
                        Intent intent = new Intent(DVideoConsultListActivity.this, HistoryListActivity.class);
                        intent.putExtra("username", "" + mlist.get(position).get("username"));
                        startActivity(intent);
                    }else if (orderstate.equals("103")){
                        // The video flag and order number are stored in DataCenter before the chat
                        // starts. Any state other than 103, 305 or 306 falls through, and the
                        // click does nothing.
                        DataCenter.getInstance().setRongVideo(true);
                        DataCenter.getInstance().setOrderno(orderno);
                        RongIM.getInstance().startPrivateChat(DVideoConsultListActivity.this, "" + mlist.get(position).get("username"), "" + mlist.get(position).get("truename"));

                    }

                }
            });
        } else if (response.getCode().equals("30011")) {
            // Code 30011 only shows a toast, and the list keeps its old rows.
            showToast("账号在其他设备登录，请重新登录");
        }

    }

    @Override
    public void loadMoreData(CommonResponse mlist) {
        if (mlist.getSuccess().equals("true") && mlist.getCode().equals("200")) {
            List<Map<String, Object>> mlist2 = (List<Map<String, Object>>) mlist.getData();
            // loadComplete runs in every branch, so the adapter leaves its loading state whether
            // or not rows arrived.
            adapter.loadComplete();
            this.mlist.addAll(mlist2);
            adapter.addItems(mlist2);
        } else if (mlist.getCode().equals("40008")) {
            // Code 40008 is the end-of-data reply. Any other failure code lets the page be asked again.
            adapter.loadComplete();
            adapter.noMoreData();
        } else {
            adapter.loadComplete();
        }
    }

    @Override
    public void loadNoData() {
        // This only marks the end of paging; the rows already shown stay.
        adapter.noMoreData();
    }

    /**
     * The view binding wires this to btnRight. It opens the consult settings screen in edit mode
     * with position 2.
     */
    public void setClick(View v) {
        switch (v.getId()) {
            case R.id.btnRight:
                Intent intent = new Intent(this, ConsultSetActivity.class);
                intent.putExtra("position", "2");
                intent.putExtra("action", "edit");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The check stops an older screen that is destroyed after a newer one from clearing the
        // newer one's registration.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
