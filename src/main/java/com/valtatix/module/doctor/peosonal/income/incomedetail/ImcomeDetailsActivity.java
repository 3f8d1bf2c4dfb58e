/*
 * Shows one tab per income category passed in the launching intent, each backed by its own
 * NewsListFragment inside a ViewPager tied to a TabLayout. The intent extra "list" supplies maps
 * whose "name" becomes the tab title and whose "code", passed through formatId, becomes the
 * fragment's id.
 */
package com.valtatix.module.doctor.peosonal.income.incomedetail;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.valtatix.R;
import com.valtatix.module.adapter.ViewPagerAdapter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.doctor.peosonal.income.incomedetail.newslist.NewsListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class ImcomeDetailsActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    ViewPagerAdapter mPagerAdapter;

    List<Map<String,Object>> strlist=new ArrayList<>();
    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
         mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Expects the intent to carry a serializable list of maps under the key "list"; this
        // replaces the empty list set in the field declaration.
        strlist=(List<Map<String,Object>>)getIntent().getSerializableExtra("list");
        initToolBar(mToolBar, true, "收入明细");

        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        List< NewsListFragment> mListFragments = new ArrayList<>();           // Fragment列表
        List< String> mListTitles = new ArrayList<>();           // Tab名的列表

        for (int i=0 ;i<strlist.size();i++){
            // Concatenating with "" turns a missing value into the text "null", so a map without a
            // "name" key gives a tab titled null.
            mListTitles.add(strlist.get(i).get("name")+"");
            mListFragments.add(NewsListFragment.newInstance(formatId(strlist.get(i).get("code")+"")));
        }


        // Titles and fragments are added in the same loop, so index i of each list refers to the
        // same category.
        mPagerAdapter.setItems(mListFragments, mListTitles);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.income_details;
    }
}
