/*
 * Shows a doctor's balance, yesterday's income and total income, fetched from the income endpoint
 * each time updateViews runs, and sends taps on its rows to the withdrawal-history, income-detail
 * and withdraw screens. The data map from the last good reply is kept in mmap. It fills the three
 * labels and is needed before the detail and withdraw taps do anything. The static instance is set
 * in initInjector and cleared in onDestroy.
 */
package com.valtatix.module.doctor.peosonal.income;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.doctor.peosonal.income.drawcashistory.DrawHostoryActivity;
import com.valtatix.module.doctor.peosonal.income.incomedetail.ImcomeDetailsActivity;
import com.valtatix.module.doctor.peosonal.income.withdraw.WithdrawDepositActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class DoctorIncomeActivity extends BaseActivity {
    public static DoctorIncomeActivity instance;
    /**
     * Data map from the last successful reply. It stays null until such a reply arrives, and while
     * it is null the detail and withdraw taps do nothing.
     */
    Map<String, Object> mmap;
    TextView tvbalance;
    TextView tv_today_income;
    TextView tv_all_income;

    /**
     * Returns the registered screen when there is one. Otherwise it stores a newly constructed
     * object in instance and returns that.
     */
    public static DoctorIncomeActivity getInstance() {
        if (instance == null) {
            instance = new DoctorIncomeActivity();
        }
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.layout_seller_card_main;
    }

    @Override
    protected void initInjector() {
        // The static field points at the live screen so update() can be reached from outside;
        // onDestroy() clears it.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only while it still points at this screen, so destroying an
        // older screen does not drop a newer one that has registered.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Request parameters are an appkey built from the endpoint path, the current time, the app
        // id, the session pair and the doctor id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.appKey("doctor/income_mgr"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("did", UserInstance.doctorid);
        // showLoading runs on subscribe and hideLoading only on completion. An error shows the
        // network-error view instead.
        RetrofitService.doctorIncomemgr(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoading();
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                showNetError();
            }

            @Override
            public void onNext(CommonResponse response) {
                // A reply counts only when success is "true" and code is "200". The today label is
                // filled from the yestoday_sum key, and each value becomes text by string
                // concatenation.
                if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                    mmap = (Map<String, Object>) response.getData();
                    tvbalance.setText(mmap.get("balance") + "");
                    tv_today_income.setText(mmap.get("yestoday_sum") + "");
                    tv_all_income.setText(mmap.get("total_sum") + "");
                } else {
                    // Code 30011 shows a toast. Any other failure code leaves the labels as they
                    // were.
                    if (response.getCode().equals("30011")) {
                        showToast("账号在其他设备登录，请重新登录");
                    }
                }
            }
        });

    }

    /**
     * All eight clickable views call this, and it branches on the id of the view that was clicked.
     */
    public void ssetClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.history:
                startActivity(new Intent(DoctorIncomeActivity.this, DrawHostoryActivity.class));
                break;
            // The detail row, its text and its icon all open the same detail screen.
            case R.id.reldetail:
            case R.id.tvdetail:
            case R.id.ivdetail:
                if (mmap == null) {
                    break;
                }
                Intent intent3 = new Intent(DoctorIncomeActivity.this,
                    ImcomeDetailsActivity.class);
                // The value under "type" goes to the detail screen as a Serializable extra named
                // "list".
                intent3.putExtra("list", (Serializable) mmap.get("type"));
                startActivity(intent3);
                break;
            case R.id.tvget:
            case R.id.ivget:
            case R.id.relget:
                if (mmap == null) {
                    break;
                }
                Intent intent = new Intent(DoctorIncomeActivity.this,
                    WithdrawDepositActivity.class);
                // The withdraw screen gets the balance as the label's displayed text under the key
                // "double", not as a number.
                intent.putExtra("double", tvbalance.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * Refetches and redraws the three labels by running updateViews(true).
     */
    public void update() {
        updateViews(true);
    }
}
