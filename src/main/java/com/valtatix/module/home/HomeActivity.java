package com.valtatix.module.home;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.roughike.bottombar.BottomBar;
import com.valtatix.R;
import com.valtatix.module.base.BaseActivity;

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
    }

    @Override
    protected void initViews() {
        showTab(0);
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

    /** Marks the chosen tab's label. */
    private void showTab(int index) {
        TextView[] labels = {tv1, tv2, tv3};
        for (int i = 0; i < labels.length; i++) {
            labels[i].setTextColor(i == index ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        }
    }
}
