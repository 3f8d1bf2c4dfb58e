/*
 * Lists the user's family doctor orders page by page and sends a tapped row to payment or to a
 * private chat, depending on its order state. FamilyDoctorPresenter fetches the pages and hands
 * each CommonResponse back through IFamilyView. loadData rebuilds the adapter from the first page,
 * loadMoreData appends later pages, and loadNoData ends paging after a failed request. The rows in
 * mlist are shared between the item click handler and the adapter. A static instance lets
 * FamilyDoctorAdapter ask the live screen to reload after it changes an order.
 */
package com.valtatix.module.main.family;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.google.gson.Gson;
import com.valtatix.R;
import com.valtatix.bean.Patient;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.base.IBasePresenter;
import com.valtatix.module.main.search.SearchDoctorActivity;
import com.valtatix.module.pay.familypay.MyFamilyPayActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的会员
 */
public class FamilyDoctorActivity extends BaseActivity<IBasePresenter> implements IFamilyView {
    Toolbar toolbar;

    LinearLayout llnodata;

    RecyclerView recyclerView;
    FamilyDoctorAdapter adapter;
    Button btn;
    List<Patient> list = new ArrayList<>();
    private List<Boolean> isClicks = new ArrayList<Boolean>();
    /**
     * Rows currently shown. The item click reads them by position, so loadMoreData appends each
     * page here as well as to the adapter.
     */
    List<Map<String, Object>> mlist = new ArrayList<>();

    /**
     * Set in initInjector and cleared in onDestroy. FamilyDoctorAdapter reaches the live screen
     * through getInstance() to reload it after a successful update.
     */
    private static FamilyDoctorActivity instance;

    /**
     * Returns the registered screen. When none is registered, it stores and returns a new object
     * that the system never started.
     */
    public static synchronized FamilyDoctorActivity getInstance() {
        if (null == instance) {
            instance = new FamilyDoctorActivity();
        }
        return instance;
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.family_member;
    }

    @Override
    protected void initInjector() {
        // Registered first, so getInstance() returns this screen rather than a bare object until
        // onDestroy clears it.
        instance = this;
        mPresenter = new FamilyDoctorPresenter(this);
        initToolBar(toolbar, true);
    }

    @Override
    protected void initViews() {
        // The adapter is only built in loadData. A listener is attached here only if a load has
        // already run; otherwise loadData attaches its own.
        if (adapter != null) {
            adapter.setRequestDataListener(new OnRequestDataListener() {
                @Override
                public void onLoadMore() {
                    mPresenter.getMoreData();
                }
            });
        }
    }

    @Override
    public void updateViews(boolean isRefresh) {
        // Passing true resets the presenter to page 1. The bare instance that getInstance() makes
        // after onDestroy has no presenter and loads nothing.
        if (mPresenter != null) {
            mPresenter.getData(isRefresh);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older screen
        // does not drop a newer one that has registered itself.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void loadData(CommonResponse response) {
        // Both the success flag and code 200 must match. Any other reply falls to the else branch,
        // which changes views only for codes 40007 and 30011.
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            mlist = (List<Map<String, Object>>) response.getData();
            if (mlist != null && mlist.size() > 0) {
                llnodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Each successful first-page load replaces the adapter with a new one over the
                // fresh list, which is how a refresh discards earlier pages.
                adapter = new FamilyDoctorAdapter(FamilyDoctorActivity.this, mlist);
                adapter.setRequestDataListener(new OnRequestDataListener() {
                    @Override
                    public void onLoadMore() {
                        mPresenter.getMoreData();
                    }
                });
                // A page shorter than pagesize means no further page exists. With a page size of
                // 10, 7 rows turn load more off; exactly 10 rows leave it on, and the next request
                // may come back empty.
                if (mlist.size() < ConstantGloble.pagesize) {
                    adapter.enableLoadMore(false);
                } else {
                    adapter.enableLoadMore(true);
                }
                adapter.updateItems(mlist);
                RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);
                adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes mlist, which loadMoreData keeps in step with the
                        // rows added to the adapter.
                        Map<String, Object> map = mlist.get(position);
                        SerializableMap serializableMap = new SerializableMap();
                        serializableMap.setMap(map);
                        String orderstate = formatId("" + map.get("orderstate"));
                        // State 101 opens payment with this row's doctor ids and amount, state 103
                        // opens the chat, and any other state ignores the tap.
                        if (orderstate.equals("101")) {
                            Intent intent = new Intent(FamilyDoctorActivity.this, MyFamilyPayActivity.class);
                            intent.putExtra("name", "" + map.get("truename"));
                            intent.putExtra("price", "" + map.get("orderamount"));
                            intent.putExtra("serviceid", "5");
                            intent.putExtra("map", serializableMap);
                            intent.putExtra("did", formatId("" + map.get("did")));
                            intent.putExtra("dmid", formatId("" + map.get("dmid")));
                            startActivity(intent);
                        } else if (orderstate.equals("103")) {
                            DataCenter.getInstance().setRongVideo(true);

                            // Text saved under key conten in the content preferences is sent first
                            // as a chat message tagged with this order. sendMessage clears it only
                            // once delivery succeeds, so a failed send is tried again on the next
                            // tap.
                            SharedPreferences pre = getSharedPreferences("content", MODE_PRIVATE);
                            String str = pre.getString("conten", "");
                            String orderno = "" + map.get("orderno");
                            if (str != null && !str.equals("")) {
                                sendMessage("" + map.get("username"), str, "" + orderno);
                            }
                            DataCenter.getInstance().setOrderno(orderno);
                            // The chat's target id is the row's username, and its title is the
                            // row's truename.
                            RongIM.getInstance().startPrivateChat(FamilyDoctorActivity.this, "" + map.get("username"), "" + map.get("truename"));
                        }
                    }
                });
                btn.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.GONE);
                llnodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            // Failure codes other than 40007 and 30011 leave every view as it was.
            if (response.getCode().equals("40007")) {
                //暂未添加家庭医生
                llnodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
            }
            if (response.getCode().equals("30011")) {
                showToast("账号在其他设备登录，请重新登录");
            }
        }
    }

    @Override
    public void loadMoreData(CommonResponse response) {
        // Each branch calls loadComplete so the adapter leaves its loading state. This method
        // assumes loadData has already built the adapter.
        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
            List<Map<String, Object>> mlist1 = (List<Map<String, Object>>) response.getData();
            adapter.loadComplete();
            mlist.addAll(mlist1);
            adapter.addItems(mlist1);
        } else if (response.getCode().equals("40008")) {
            adapter.loadComplete();
            adapter.noMoreData();
        } else {
            adapter.loadComplete();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void loadNoData() {
        // Called by the presenter when a load-more request fails outright, which also stops
        // further paging.
        adapter.noMoreData();
    }

    public void setClick(View view) {
        // Both buttons open doctor search. Any other id, such as relroot, falls to the default
        // branch and does nothing.
        switch (view.getId()) {
            case R.id.btnRight:
                Intent intent = new Intent(FamilyDoctorActivity.this, SearchDoctorActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_add:
                Intent intent1 = new Intent(FamilyDoctorActivity.this, SearchDoctorActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }


    /**
     * Sends textValue as a private message to the user whose id is token. The message extra is
     * JSON of the form {"orderno": orderNo}.
     */
    private void sendMessage(String token, String textValue, String orderNo) {

        TextMessage textMessage = TextMessage.obtain(textValue);

        Map map = new HashMap<>();
        map.put("orderno", orderNo);
        Gson gson = new Gson();
        textMessage.setExtra(gson.toJson(map));
        Message message = Message.obtain(token, Conversation.ConversationType.PRIVATE, textMessage);

        RongIM.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                SharedPreferences pre = getSharedPreferences("content", MODE_PRIVATE);
                SharedPreferences.Editor edit = pre.edit();
                // Clearing the text only on success means the next 103 tap has nothing to resend.
                // onError leaves the text in place for another try.
                edit.putString("conten", "");
                edit.commit();
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
