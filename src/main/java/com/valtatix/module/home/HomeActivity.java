package com.valtatix.module.home;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.roughike.bottombar.BottomBar;
import com.valtatix.DB.AreaDao;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.main.MainFragment;
import com.valtatix.module.personal.PersonalFragment;
import com.valtatix.module.sos.SOSFragment;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

import io.rong.imkit.RongIM;

/**
 * 主页: the tabs 首页, SOS and 我的 at the bottom switch the page shown in fl_container.
 */
public class HomeActivity extends BaseActivity {
    TextView tv1;
    TextView tv2;
    TextView tv3;
    BottomBar bottomBar;
    FrameLayout mFlContainer;

    private static HomeActivity instance;
    /** The pages of the tabs, each made when its tab is first chosen. */
    private final Fragment[] pages = new Fragment[3];
    private int current = -1;

    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    protected void initInjector() {
        instance = this;
        // Chats and the unread badge need the IM connection, made with the token the login gave.
        RongIM.connect(getSharedPreferences("login", MODE_PRIVATE).getString("imtoken", ""), null);
    }

    @Override
    protected void initViews() {
        showTab(0);
        loadBaseData();
    }

    /** Loads the server's basic data (home/base) into DataCenter: the pickers' lists and area.db. */
    @SuppressWarnings("unchecked")
    private void loadBaseData() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("home/base"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        AreaDao.getInstance().setContext(getApplicationContext());
        RetrofitService.getBaseData(map).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CommonResponse response) {
                if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                    DataCenter.getInstance().setBaseData((Map<String, Object>) response.getData());
                }
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    public void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.lay_home:
                showTab(0);
                break;
            case R.id.lay_sos:
                showTab(1);
                break;
            case R.id.lay_pesonal:
                showTab(2);
                break;
        }
    }

    /**
     * Shows the chosen tab's page, hides the others, and marks the tab's label. Pages that the
     * fragment manager restored when the screen was made again are found by their tags.
     */
    private void showTab(int index) {
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == null) pages[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (pages[i] != null && i != index) transaction.hide(pages[i]);
        }
        if (pages[index] == null) {
            pages[index] = index == 0 ? new MainFragment() : index == 1 ? new SOSFragment() : new PersonalFragment();
            transaction.add(R.id.fl_container, pages[index], "tab" + index);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commit();
        current = index;
        TextView[] labels = {tv1, tv2, tv3};
        for (int i = 0; i < labels.length; i++) {
            labels[i].setTextColor(i == index ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        }
    }
}
