/*
 * Shows the signed-in doctor's SOS orders. updateViews posts the session and doctor id to the
 * "sosorder/get_list" endpoint. On a success reply with code 200, it builds a new adapter,
 * attaches it to the recycler view and fills it from the reply's "list". Tapping a row in state
 * 202 opens SosListActivity with type "2", and any other state shows a toast. A static field
 * points to the live screen: initInjector sets it and onDestroy clears it.
 */
package com.valtatix.module.doctor.peosonal.consult.sos;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.sos.SosListActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class DorSosConsultListActivity extends BaseActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    DorSoSConsultAdapter adapter;


    /**
     * Holds the screen that most recently ran initInjector.
     */
    private static DorSosConsultListActivity instance;

    public static synchronized DorSosConsultListActivity getInstance() {
        if (instance == null) {
            instance = new DorSosConsultListActivity();
        }
        return instance;
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.sos_list_layout;
    }

    @Override
    protected void initInjector() {
        instance = this;
        initToolBar(toolbar, true);

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void updateViews(boolean isRefresh) {
        // Each refresh sends the same fields and fetches the whole list, since no page is sent.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("sosorder/get_list"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("did", UserInstance.doctorid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.sosorderGetList(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("加载失败，请重试");
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // Both the success flag and code 200 are needed. Code 30011 means the
                        // account was signed in on another device, and any other reply is ignored.
                        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                            final Map<String, Object> map = (Map<String, Object>) response.getData();
                            // Null data ends handling and leaves whatever list was shown before.
                            if (map == null || map.equals("")) {
                                return;
                            }

                            // A fresh adapter is made on every successful load, so the old rows
                            // and the old click listener are replaced together.
                            adapter = new DorSoSConsultAdapter(DorSosConsultListActivity.this);
                            RecyclerViewHelper.initRecyclerViewV(DorSosConsultListActivity.this, recyclerView, true, adapter);
                            // The click listener reads from this same list, so a tapped position
                            // always matches the row the adapter was given.
                            final List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
                            adapter.updateItems(list);
                            adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int pos) {
                                    // For example, a row in state 306 shows a call button in the
                                    // adapter, but tapping the row itself gives the "cannot view
                                    // location" toast, because only 202 opens the location list.
                                    String orderstate = Utils.formatId(list.get(pos).get("orderstate") + "");
                                    if (orderstate.equals("202")) {
                                        Intent intent = new Intent(DorSosConsultListActivity.this, SosListActivity.class);
                                        intent.putExtra("type", "2");
                                        startActivity(intent);
                                    } else {
                                        showToast("无法查看位置");
                                    }
                                }
                            });

                        } else if (response.getCode().equals("30011")) {
                            showToast("账号在其他设备登录，请重新登录");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The check keeps the field when a newer screen has already replaced this one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
