/*
 * Shows the doctor's image-text consultations with paging. initInjector creates the presenter and
 * the adapter. updateViews asks the presenter for data, and the replies come back through
 * loadData, loadMoreData and loadNoData. loadData replaces the rows. loadMoreData appends to both
 * mlist and the adapter, which keeps them in step because the click handler looks up mlist by
 * position. A tapped row opens the chat history for states 305 and 306 or a private chat for state
 * 103, and the right toolbar button opens the consult settings.
 */
package com.valtatix.module.doctor.peosonal.consult.text;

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
 * 图文咨询列表页面
 */

public class DImageTextConsultListActivity extends BaseActivity<IBasePresenter> implements IDFamilyView {

    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView tvname;
    LinearLayout llnodata;

    DoctorPersonal_IMTX_ConsultAdapter adapter;
    /**
     * Mirrors the adapter's rows; the row click handler indexes it by adapter position.
     */
    List<Map<String, Object>> mlist = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.dimagetext_consult_layout;
    }

    @Override
    protected void initInjector() {
        initToolBar(toolbar, true);
        tvname.setText("图文咨询");
        mPresenter = new DFamilyPresenter(this,"1");
        // initViews sets the load-more listener on this adapter, so the adapter has to exist
        // first.
        adapter = new DoctorPersonal_IMTX_ConsultAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);
    }

    @Override
    protected void initViews() {
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list asks the presenter for the next page; loadMoreData
                // or loadNoData then ends the load.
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
        if (response.getSuccess().equals("true") && response.getCode().equals("200")){
            // Replaces the whole list, so a refresh drops any rows appended earlier.
            mlist = (List<Map<String, Object>>) response.getData();
            adapter.updateItems(mlist);
            // A page shorter than the page size means there is nothing after it, so load-more is
            // switched off. For example, if the page size is N and N-3 rows return, no further
            // request is made.
            if (mlist.size() < ConstantGloble.pagesize){
                adapter.enableLoadMore(false);
            }else {
                adapter.enableLoadMore(true);
            }

            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    String orderstate = formatId(""+mlist.get(pos).get("orderstate"));
                    String orderno = formatId(""+mlist.get(pos).get("orderno"));
                    // States 305 and 306 open the history for the row's username, and state 103
                    // opens a live chat. A tap in any other state does nothing.
                    if (orderstate.equals("306")||orderstate.equals("305")){
                        Intent intent = new Intent(DImageTextConsultListActivity.this, HistoryListActivity.class);
                        intent.putExtra("username",""+mlist.get(pos).get("username"));
                        startActivity(intent);
                    }else if (orderstate.equals("103")){
                        // The shared DataCenter gets the non-video flag and this order number
                        // before the private chat with the row's username and display name starts.
                        DataCenter.getInstance().setRongVideo(false);
                        DataCenter.getInstance().setOrderno(orderno);
                        RongIM.getInstance().startPrivateChat(DImageTextConsultListActivity.this,""+mlist.get(pos).get("username"),""+mlist.get(pos).get("truename"));
                    }

                }
            });

        }else if (response.getCode().equals("30011")){
            showToast("账号在其他设备登录，请重新登录");
        }
    }

    @Override
    public void loadMoreData(CommonResponse response) {
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) response.getData();
            // Every branch calls loadComplete so the load-more footer is released whatever the
            // reply. Code 40008 also marks the list as having no more data.
            adapter.loadComplete();
            // Appending to both lists keeps positions aligned for the click handler.
            mlist.addAll(list);
            adapter.addItems(list);
        }else if (response.getCode().equals("40008")){
            adapter.loadComplete();
            adapter.noMoreData();
        } else {
            adapter.loadComplete();
        }
    }

    @Override
    public void loadNoData() {
        // Reached when a load-more request fails; it marks the list as having no more data.
        adapter.noMoreData();
    }

    /**
     * Wired to the btnRight view by the binding class; it opens the settings in edit mode with
     * position "0".
     */
    public void setClick(View view) {
        if (view.getId() == R.id.btnRight) {
            Intent intent = new Intent(this, ConsultSetActivity.class);
            intent.putExtra("position","0");
            intent.putExtra("action","edit");
            startActivity(intent);
        }
    }
}
