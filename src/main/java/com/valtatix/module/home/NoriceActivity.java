/*
 * Shows a dialog-style screen for an incoming SOS order and lets the doctor accept or refuse it.
 * The order data arrives as a SerializableMap in the launching Intent. A button tap picks the
 * action text and a type code, and sosorderOp then posts them with the session credentials and the
 * order id. On success it refreshes the SOS list and sets the "show" flag in the "notice"
 * preferences. It opens the consult list only when accepting, then finishes, and onDestroy resets
 * the flag to false. Back is swallowed, so this screen's own code closes it only after a
 * successful request.
 */
package com.valtatix.module.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.doctor.peosonal.consult.sos.DorSosConsultListActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.sos.SOSFragment;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * SOS 订单通知，医生接单或拒单
 */

public class NoriceActivity extends BaseActivity {
    SerializableMap smap;
    Map<String, Object> map;
    /**
     * Set by setOnclick just before sosorderOp, which reads it when building the request.
     */
    String action = "";
    @Override
    protected int attachLayoutRes() {
        return R.layout.notice_dialog_layout;
    }

    @Override
    protected void initInjector() {
        // Requires the Intent extras to hold a SerializableMap under "map"; map then holds the
        // order fields, of which sosorderOp uses "id".
        Bundle bundle = getIntent().getExtras();
        smap = (SerializableMap) bundle.getSerializable("map");
        map = smap.getMap();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    public  void setOnclick(View v) {
        switch (v.getId()) {
            // Refusal sends type 2 and acceptance type 1; the type only decides whether the
            // consult list opens after success.
            case R.id.btn_cancel:
                action = "doctor_refuseorder";
                sosorderOp(map, 2);
                break;
            case R.id.btn_confirm:
                action = "doctor_order";
                sosorderOp(map, 1);
                break;
        }

    }

    private void sosorderOp(Map<String, Object> entity, final int type) {

        // Builds a fresh parameter map that shadows the field; the order map passed in contributes
        // only its "id", turned into text by concatenation before formatId.
        Map<String, Object> map = new HashMap<>();
        map.put("appkey", Utils.appKey("sosorder/op"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        map.put("action", action);
        map.put("id", formatId("" + entity.get("id")));
        RetrofitService.sosorderOp(map)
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
                        // A network failure leaves the screen open so the doctor can tap again.
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // Both success "true" and code "200" are required; any other response
                        // shows the server's message and keeps the screen open.
                        if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                            SOSFragment.getInstance().getData();
                            SharedPreferences preferences = NoriceActivity.this.getSharedPreferences("notice", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // commit() writes synchronously, so the flag is stored before finish()
                            // begins teardown.
                            editor.putBoolean("show", true);
                            editor.commit();
                            if (type == 1) {
                                Intent intent = new Intent(NoriceActivity.this,
                                        DorSosConsultListActivity.class);
                                NoriceActivity.this.startActivity(intent);
                            }
                            NoriceActivity.this.finish();

                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });

    }
    @Override
    protected void onDestroy() {
        // Writes false to the same "notice" flag whenever this screen is destroyed, including
        // after the success path has set it to true.
        SharedPreferences preferences = NoriceActivity.this.getSharedPreferences("notice", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show", false);
        editor.commit();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back leaves the doctor only the two buttons; other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
