/*
 * Screen where a signed-in member types feedback and sends it to the member/feedback endpoint. The
 * send button calls setClick, which rejects blank text with a toast and otherwise calls feedback
 * to build and send the request. A reply with success "true" shows the server's message and closes
 * the screen. A network error shows a retry toast, and any other reply leaves the screen open with
 * no message.
 */
package com.valtatix.module.personal.feedback;

import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class FeedBackActivty extends BaseActivity {

    Toolbar toolbar;
    EditText et;

    @Override
    protected int attachLayoutRes() {
        return R.layout.feedback;
    }

    @Override
    protected void initInjector() {
        // Relies on the toolbar field already being bound from the layout when this runs.
        initToolBar(toolbar,true);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    public void setClick(){
        // Whitespace-only input counts as empty, matching the trimmed text that feedback sends.
        if(et.getText().toString().trim().equals("")){
            showToast("请输入内容");
        }else {
            feedback();
        }
    }

    private void feedback() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("appkey", Utils.appKey("member/feedback"));
            map.put("apptime", DataCenter.getInstance().getTimeMillis());
            map.put("session_mid", UserInstance.session_mid);
            map.put("session_mtoken", UserInstance.session_mtoken);
            map.put("content", et.getText().toString().trim());
            map.put("appid", ConstantGloble.APPid);
            map.put("pagesize", ConstantGloble.pagesize + "");
            // The uuid key is sent on every request, with an empty value when DataCenter holds no
            // id.
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals("")) {
                map.put("uuid", DataCenter.getInstance().getUuid());
            } else {
                map.put("uuid", "");
            }
            // getPackageInfo can throw NameNotFoundException, which is why the whole request sits
            // in the try block; if it throws, nothing is sent and the user sees no message.
            map.put("appver", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            map.put("srcfrom", "android");
            RetrofitService.feedback(map)
                    .doOnSubscribe(() -> {

                    }).subscribe(new Subscriber<CommonResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showToast("提交失败，请稍后重试");
                }

                @Override
                public void onNext(CommonResponse commonResponse) {
                    // Only success is checked, not the code; a reply with any other success value
                    // is dropped without feedback.
                    if (commonResponse.getSuccess().equals("true")) {
                        showToast(commonResponse.getMessage());
                        finish();
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
