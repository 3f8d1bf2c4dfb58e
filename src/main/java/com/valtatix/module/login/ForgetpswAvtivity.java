/*
 * First step of resetting a password. The user enters a phone number, next checks that it is
 * non-empty and a valid mobile number, and getCode asks the server to send a verification code. On
 * success the number goes to ForgetpswTActivity as the "tel" extra and this screen finishes, so
 * Back does not return to it; on failure the server message is shown.
 */
package com.valtatix.module.login;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class ForgetpswAvtivity extends BaseActivity {
    Toolbar mToolbar;
    EditText editText;

    @Override
    protected int attachLayoutRes() {
        return R.layout.forget_step_one;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initInjector() {
        initToolBar(mToolbar, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }


    /**
     * Bound to btn_next. The trimmed text is checked for emptiness first, then for format through
     * Utils.isMobileNO, and only input that passes both reaches the network.
     */
    public void next(View v) {
        if (editText.getText().toString().trim().length() <= 0) {
            ToastUtils.showToast("手机号不能为空！");
        } else {
            if (!Utils.isMobileNO(editText.getText().toString().trim())) {
                ToastUtils.showToast("请输入正确的手机号！");
            } else {
                getCode();
            }
        }

    }


    /**
     * The mobile is sent with way "2"; ForgetpswTActivity sends the same fields when the user asks
     * for a new code.
     */
    private void getCode() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("member/valcode"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("mobile", editText.getText().toString().trim());
        params.put("way", "2");
        RetrofitService.getcode(params).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("网络异常，请重试！");
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // A success value other than "true" or "false" falls through both branches and
                // shows nothing.
                if (commonResponse.getSuccess().equals("true")) {
                    Intent intent = new Intent(ForgetpswAvtivity.this, ForgetpswTActivity.class);
                    intent.putExtra("tel",editText.getText().toString().trim());
                    startActivity(intent);
                    finish();
                } else if (commonResponse.getSuccess().equals("false")) {
                    // Code 30032 adds a retry hint to the server message; any other failure shows
                    // the message alone and the user stays on this screen.
                    if (commonResponse.getCode().equals("30032")) {
                        showToast(commonResponse.getMessage() + "请重试");
                        return;
                    } else {
                        showToast(commonResponse.getMessage());
                    }

                }
            }
        });
    }
}
