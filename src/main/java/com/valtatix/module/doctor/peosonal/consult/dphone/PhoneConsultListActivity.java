/*
 * Shows the doctor's phone consultations as a paged list. initInjector sets the title, records the
 * static instance, and creates a DFamilyPresenter with "2" plus the phone adapter; the activity
 * implements the family view contract so that presenter can call it back. updateViews asks the
 * presenter for a page and scrolling to the end asks for more. loadData replaces the list and sets
 * row clicks, loadMoreData appends pages, and loadNoData stops paging. The title bar's right
 * button opens the consult settings screen.
 */
package com.valtatix.module.doctor.peosonal.consult.dphone;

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

public class PhoneConsultListActivity extends BaseActivity<IBasePresenter> implements IDFamilyView {

    RecyclerView recyclerView;
    Toolbar toolbar;
    TextView tvname;
    LinearLayout llnodata;
    DoctorPersonal_Phone_ConsultAdapter adapter;
    /**
     * Rows of the latest first page plus any appended pages. The item click listener reads it by
     * position.
     */
    List<Map<String, Object>> mlist = new ArrayList<>();
    /**
     * Set in initInjector and cleared in onDestroy only while it still points to this activity, so
     * destroying an older instance cannot wipe a newer one.
     */
    public static PhoneConsultListActivity instance;

    public static PhoneConsultListActivity getInstance() {
        if (instance == null) {
            instance = new PhoneConsultListActivity();
        }
        return instance;
    }
    @Override
    protected void initInjector() {
        // Uses views filled by PhoneConsultListActivity_ViewBinding, so binding must already have
        // run.
        tvname.setText("电话咨询");
        instance = this;
        initToolBar(toolbar, true);
        mPresenter = new DFamilyPresenter(this,"2");
        adapter = new DoctorPersonal_Phone_ConsultAdapter(this,this);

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
    protected int attachLayoutRes() {
        return R.layout.dimagetext_consult_layout;
    }

    /**
     * 加载网络数据
     */
    @Override
    public void loadData(CommonResponse response) {
        // Only success "true" with code "200" replaces the list. Load more stays on only for a
        // full page: with a page size of 10, a first page of 7 rows turns it off, while 10 rows
        // leaves it on.
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            mlist = (List<Map<String, Object>>) response.getData();
            if (mlist.size() < ConstantGloble.pagesize) {
                adapter.enableLoadMore(false);
            } else {
                adapter.enableLoadMore(true);
            }
            adapter.updateItems(mlist);
            // Re-set on every load and reads mlist at click time, so appended rows work too.
            // States 305 and 306 open the history for the row's username. State 103 sets the
            // DataCenter order number and video flag, then opens a RongIM private chat. Other
            // states do nothing.
            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String orderstate = BaseActivity.formatId(mlist.get(position).get("orderstate") + "");
                    String orderno = BaseActivity.formatId(mlist.get(position).get("orderno") + "");

                    if (orderstate.equals("306") || orderstate.equals("305")) {//结束咨询
                        Intent intent = new Intent(PhoneConsultListActivity.this, HistoryListActivity.class);
                        intent.putExtra("username",mlist.get(position).get("username") + "");
                        startActivity(intent);
                        return;
                    }
                    if (orderstate.equals("103")) {
                        DataCenter.getInstance().setRongVideo(false);
                        DataCenter.getInstance().setOrderno(orderno);
                        RongIM.getInstance().startPrivateChat(PhoneConsultListActivity.this, mlist.get(position).get("username") + "", mlist.get(position).get("truename") + "");
                    }
                }
            });
        } else if (response.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMoreData(CommonResponse response) {
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            List<Map<String, Object>> mloadlist = (List<Map<String, Object>>) response.getData();
            // A non-empty page goes into both mlist and the adapter, so click positions keep
            // matching the rows.
            if (null != mloadlist && mloadlist.size() > 0) {
                adapter.loadComplete();
                mlist.addAll(mloadlist);
                adapter.addItems(mloadlist);
            } else {
                adapter.loadComplete();
                adapter.noMoreData();
            }
        } else if (response.getCode().equals("40008")) {
            adapter.loadComplete();
            adapter.noMoreData();
        } else {
            adapter.loadComplete();
        }
    }

    /**
     * 没有网络数据
     */
    @Override
    public void loadNoData() {
        adapter.noMoreData();
    }

    /**
     * Reached through the debounced listener attached by the view binding.
     */
    public void setClick(View view) {
        if (view.getId() == R.id.btnRight) {
            Intent intent = new Intent(this, ConsultSetActivity.class);
            intent.putExtra("position","1");
            intent.putExtra("action","edit");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
