/*
 * Shows a searchable, filterable list of doctors with paging. Four tabs open popups for city,
 * department, sort and filter choices. Public setters store one filter group each, rebuild the
 * presenter from every stored filter and refresh. The presenter sends results back through
 * loadData, which replaces the list, and loadMoreData, which appends a page. A static reference to
 * the live instance, set in initInjector and cleared in onDestroy, lets other code reach those
 * setters.
 */
package com.valtatix.module.doctor.doctorlist;

import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.valtatix.R;
import com.valtatix.bean.AreaMode;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.adapter.DoctorAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.doctor.details.DoctorDetailsAvtivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.widget.CityPopupWindow;
import com.valtatix.widget.OfficePopupWindow;
import com.valtatix.widget.SelectPopupWindow;
import com.valtatix.widget.SoftPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoctorListActivity extends BaseActivity<IBasePresenter> implements IDoctorView {


    private DoctorAdapter mAdapter;
    private List<Map<String, Object>> modeList = new ArrayList<>();
    List<TextView> listtvs = new ArrayList<>();
    /**
     * dla holds the live instance; it is set in initInjector and cleared in onDestroy only while
     * it still refers to that activity.
     */
    private static DoctorListActivity dla;
    Toolbar toolbar;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    SwipeRefreshLayout mSwipeRefresh;
    EditText et;
    RecyclerView recyclerView;

    /**
     * doclist mirrors the adapter's rows so that a click position can be mapped back to a doctor
     * id.
     */
    List<Map<String, Object>> doclist = new ArrayList<>();
    List<AreaMode> provincelist = new ArrayList<>();
    List<AreaMode> citylist = new ArrayList<>();
    /**
     * Filter state: each setter below passes all of these fields to a new presenter, so changing
     * one group keeps the others.
     */
    String province = "";
    String pid = "";
    String cid = "";

    String departid = "";
    String sdepartid = "";
    String sortid = "";
    String stypeid = "";
    String ptypeid = "";
    String experttype = "";
    String keyword = "";

    public static DoctorListActivity getInstance() {
        if (dla == null) {
            dla = new DoctorListActivity();
        }
        return dla;
    }

    /**
     * Each setter stores its group, replaces mPresenter with one built from every stored filter
     * and refreshes via updateViews(true); the keyword is not passed, so any search term is
     * dropped.
     */
    public void setCityID(String id, String cid) {
        this.pid = id;
        this.cid = cid;
        mPresenter = new DoctorListPresenter(this, departid, sdepartid, pid, cid, sortid, stypeid, ptypeid, experttype);
        updateViews(true);
    }

    public void setDepartID(String departid, String sdepartid, String name) {
        this.departid = departid;
        this.sdepartid = sdepartid;
        // The department setter also writes the chosen name onto the second tab, which needs tv2
        // to be bound.
        tv2.setText(name);
        mPresenter = new DoctorListPresenter(this, this.departid, this.sdepartid, pid, cid, sortid, stypeid, ptypeid, experttype);
        updateViews(true);
    }

    public void setSortID(String sortid) {
        this.sortid = sortid;
        mPresenter = new DoctorListPresenter(this, departid, sdepartid, pid, cid, this.sortid, stypeid, ptypeid, experttype);
        updateViews(true);
    }

    public void setFiltrateID(String stypeid, String ptypeid, String experttype) {
        this.stypeid = stypeid;
        this.ptypeid = ptypeid;
        this.experttype = experttype;
        mPresenter = new DoctorListPresenter(this, departid, sdepartid, pid, cid, sortid, this.stypeid, this.ptypeid, this.experttype);
        updateViews(true);
    }

    CityPopupWindow cityPopupWindow;
    OfficePopupWindow mPopupWindow;
    SoftPopupWindow softPopupWindow;
    SelectPopupWindow selectPopupWindow;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_classify;
    }

    @Override
    protected void initInjector() {
        dla = this;
        initToolBar(toolbar, true);
        province = DataCenter.getInstance().getProvince();
        listtvs.add(tv1);
        listtvs.add(tv2);
        listtvs.add(tv3);
        listtvs.add(tv4);
        // The starting intent must carry extras, because getExtras() is used without a null check;
        // departid taken from them presets the department filter.
        departid = getIntent().getExtras().getString("departid");
        String name = getIntent().getExtras().getString("name");
        // A null or empty name shows the default label 科室 ("department") on the second tab.
        if (name == null || name.equals("")) {
            tv2.setText("科室");
        } else {
            tv2.setText(name);
        }
        // The office, province and city lists come from DataCenter and feed the popups opened in
        // setTvSelector.
        modeList = DataCenter.getInstance().getOfficeList();
        provincelist = DataCenter.getInstance().getPlist();
        citylist = DataCenter.getInstance().getCitylist();

        // With a keyword extra, the presenter gets the ten-argument form, so the first load is a
        // search.
        if (getIntent().getExtras().getString("keyword") == null) {
            keyword = "";
            mPresenter = new DoctorListPresenter(this, departid, sdepartid, pid, cid, sortid, stypeid, ptypeid, experttype);
        } else {
            keyword = getIntent().getExtras().getString("keyword");
            mPresenter = new DoctorListPresenter(this, departid, sdepartid, pid, cid, sortid, stypeid, ptypeid, experttype, keyword);
        }
        mAdapter = new DoctorAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, mAdapter);

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Non-empty text starts a search that keeps only the city pair and the trimmed
                // keyword, passing empty department, sort and filter values. The stored fields
                // stay as they are, so a later setter brings them back. Returning false leaves the
                // default editor action to run.
                if (!et.getText().toString().isEmpty()) {
                    keyword = et.getText().toString().trim();
                    mPresenter = new DoctorListPresenter(DoctorListActivity.this, "", "", pid, cid, "", "", "", "", keyword);
                    DoctorListActivity.this.updateViews(true);
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews() {

        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes doclist, which loadData and loadMoreData keep in step with the
                // adapter; the id is sent as the string extra "id".
                Intent detailsIntent = new Intent(DoctorListActivity.this, DoctorDetailsAvtivity.class);
                detailsIntent.putExtra("id", "" + doclist.get(position).get("id"));
                startActivity(detailsIntent);
            }
        });

        // Reaching the end of the list asks the presenter for the next page, which comes back
        // through loadMoreData.
        mAdapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getMoreData();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Every filter change and search reaches the presenter through here with isRefresh true.
        mPresenter.getData(isRefresh);
    }

    /**
     * Each tab id selects its tab through switchIndex and opens a new popup anchored under
     * ll_chose: rb1 a CityPopupWindow, rb2 an OfficePopupWindow given the current department pair,
     * rb3 a SoftPopupWindow and rb4 a SelectPopupWindow.
     */
    public void setTvSelector(View v) {
        switch (v.getId()) {
            case R.id.rb1:
                switchIndex(0);
                for (int i = 0; i < provincelist.size(); i++) {
                    // The entry matching the located province is renamed with the suffix 当前定位
                    // ("current location") and moved to the front. Once renamed it no longer
                    // equals province, so later clicks in this activity leave it in place; an
                    // empty province skips the move.
                    if (!province.equals("") && province.equals(provincelist.get(i).getName())) {
                        AreaMode am = provincelist.get(i);
                        am.setName(province + " (当前定位)");
                        provincelist.remove(i);
                        provincelist.add(0, am);
                    }
                }
                cityPopupWindow = new CityPopupWindow(this, provincelist, citylist);
                showPopuWindow(cityPopupWindow, findViewById(R.id.ll_chose));
                break;
            case R.id.rb2:
                switchIndex(1);
                mPopupWindow = new OfficePopupWindow(this, modeList, departid, sdepartid);
                showPopuWindow(mPopupWindow, findViewById(R.id.ll_chose));
                break;
            case R.id.rb3:
                switchIndex(2);
                softPopupWindow = new SoftPopupWindow(this);
                showPopuWindow(softPopupWindow, findViewById(R.id.ll_chose));
                break;
            case R.id.rb4:
                switchIndex(3);
                selectPopupWindow = new SelectPopupWindow(this);
                showPopuWindow(selectPopupWindow, findViewById(R.id.ll_chose));
                break;
        }
    }

    private void showPopuWindow(PopupWindow pw, View v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            pw.showAsDropDown(v);
        } else {
            // From Android 7.0 on, place the popup explicitly below the anchor
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = location[0];
            pw.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
        }
        pw.setFocusable(true);

    }

    /**
     * Indexes 0 to 3 map to tv1 to tv4, and only the tab at index is left selected.
     */
    private void switchIndex(int index) {
        for (int i = 0; i < listtvs.size(); i++) {
            if (i == index) {
                listtvs.get(i).setSelected(true);
            } else {
                listtvs.get(i).setSelected(false);
            }
        }
    }

    /**
     * Deselects every tab.
     */
    public void switchIndex() {
        for (int i = 0; i < listtvs.size(); i++) {
            listtvs.get(i).setSelected(false);
        }
    }

    @Override
    public void loadData(CommonResponse response) {
        // Only success "true" with code "200" counts. The list is then replaced, and load-more
        // stays on only when a full page came back: with a page size of 10, 7 rows turn it off and
        // 10 rows leave it on.
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            hideLoading();
            doclist.clear();
            doclist = (List<Map<String, Object>>) response.getData();
            if (doclist.size() < ConstantGloble.pagesize) {
                mAdapter.enableLoadMore(false);
            } else {
                mAdapter.enableLoadMore(true);
            }
            mAdapter.updateItems(doclist);
            // Both branches clear the keyword and the search box, so a search term is used for a
            // single load.
            keyword = "";
            et.setText("");
        } else {
            keyword = "";
            et.setText("");
            // Code 30011 shows a toast saying the account was logged in on another device and
            // asking the user to log in again.
            if (response.getCode().equals("30011")) {
                showToast("账号在其他设备登录，请重新登录");
            }
        }
    }

    @Override
    public void loadMoreData(CommonResponse response) {
        // A successful page is appended to both doclist and the adapter so that click positions
        // stay aligned. Code 40008 ends paging with noMoreData, and any other failure only ends
        // the loading footer.
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) response.getData();
            mAdapter.loadComplete();
            doclist.addAll(list);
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
        mAdapter.noMoreData();
    }

    @Override
    protected void onDestroy() {
        // The three DataCenter lists are cleared on exit when they exist, so their contents do not
        // carry into the next list screen.
        if (DataCenter.getInstance().getSlist() != null) {
            DataCenter.getInstance().getSlist().clear();
        }
        if (DataCenter.getInstance().getSlist1() != null) {
            DataCenter.getInstance().getSlist1().clear();
        }
        if (DataCenter.getInstance().getSlist2() != null) {
            DataCenter.getInstance().getSlist2().clear();
        }

        // Clearing only when dla is this activity keeps a newer instance's reference intact if
        // that instance was created before this one is destroyed.
        if (dla == this) {
            dla = null;
        }
        super.onDestroy();
    }
}
