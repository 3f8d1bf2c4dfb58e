/*
 * Fills ImcomeDetailsActivity's toolbar, tab layout and view pager after the base class binds its
 * own views, and clears those fields again on unbind.
 */
package com.valtatix.module.doctor.peosonal.income.incomedetail;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class ImcomeDetailsActivity_ViewBinding<T extends ImcomeDetailsActivity> extends BaseActivity_ViewBinding<T> {
  public ImcomeDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another type.
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    // Held in a local first, so the fields below are cleared on this instance whatever
    // super.unbind() does to this.target.
    T target = this.target;

    super.unbind();

    target.mToolBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
