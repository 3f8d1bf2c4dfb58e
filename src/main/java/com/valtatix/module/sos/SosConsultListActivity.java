/*
 * Activity that lists the signed-in user's SOS orders. It keeps a static instance, set in
 * initInjector and returned by getInstance. updateViews requests sosorder/get_list with the
 * session. On success it builds a new adapter, attaches it to the RecyclerView and fills it from
 * data.list. It also sets a click handler that opens SosListActivity with type "1" for orders in
 * state 202 and shows a toast for any other state. A failure with code 30011 shows an "account
 * logged in on another device" message.
 */
package com.valtatix.module.sos;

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
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class SosConsultListActivity extends BaseActivity {
    /**
     * Set to the live activity in initInjector; getInstance returns it and creates a plain object
     * with new only when none has been set.
     */
    private static SosConsultListActivity instance = null;
    public static synchronized SosConsultListActivity getInstance() {
        if (null == instance) {
            instance = new SosConsultListActivity();
        }
        return instance;
    }
    /**
     * The toolbar and recyclerView are assigned by SosConsultListActivity_ViewBinding.
     */
    Toolbar toolbar;
    RecyclerView recyclerView;
    SoSConsultAdapter adapter;
    @Override
    protected void initViews() {

    }
    @Override
    protected void initInjector() {
        // Registers this as the shared instance; the toolbar must already be bound when
        // initToolBar runs.
        instance = this;
        initToolBar(toolbar, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("sosorder/get_list"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.sosorderGetList(params)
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
                        // Shows a "network error, try again later" toast.
                        showToast("网络异常，请稍后重试");
                    }
                    @Override
                    public void onNext(CommonResponse responseBody) {
                        if (responseBody.getSuccess().equals("true")&&responseBody.getCode().equals("200")) {
                            Map<String, Object> mapall = (Map<String, Object>) responseBody.getData();
                            if (mapall != null&&!mapall.equals("")){
                                // The orders come from the list key inside data, cast without
                                // checks.
                                final List<Map<String, Object>> list = (List<Map<String, Object>>) mapall.get("list");
                                // Each successful response creates a new adapter that replaces the
                                // previous one on the RecyclerView.
                                adapter = new SoSConsultAdapter(SosConsultListActivity.this);
                                RecyclerViewHelper.initRecyclerViewV(SosConsultListActivity.this, recyclerView, true, adapter);
                                adapter.updateItems(list);
                                adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The state is read from the list captured for this
                                        // response, indexed directly by the clicked position.
                                        String state = Utils.formatId(list.get(position).get("orderstate")+"");
                                        switch (state){
                                            case "202":
                                                Intent intent = new Intent(SosConsultListActivity.this,SosListActivity.class);
                                                // SosListActivity receives the extra type "1".
                                                intent.putExtra("type","1");
                                                startActivity(intent);
                                                break;
                                            default:
                                                showToast("无法查看医生位置");
                                                break;
                                        }
                                    }
                                });
                            }
                        }else {
                            // Other failure codes are silent; only 30011 shows the re-login
                            // message.
                            if(responseBody.getCode().equals("30011")){
                                showToast("账号在其他设备登录，请重新登录");
                            }
                        }
                    }
                });
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.sos_list_layout;
    }
}
