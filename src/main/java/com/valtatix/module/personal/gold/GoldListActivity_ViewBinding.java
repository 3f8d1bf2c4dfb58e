/*
 * Uses ButterKnife's Finder to look up the toolbar, the recycler list and the btnRight button in
 * the source. It stores the first two on the activity and routes button clicks to setOnclick with
 * the clicked view. Every lookup is required, so a layout missing any of these ids fails at bind
 * time.
 */
package com.valtatix.module.personal.gold;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class GoldListActivity_ViewBinding<T extends GoldListActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131297333;

  public GoldListActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    view2131297333 = finder.findRequiredView(source, R.id.btnRight, "method 'setOnclick'");
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap opens the page once.
    view2131297333.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoldListActivity target = (GoldListActivity) this.target;

    // The activity's view fields and the button listener are cleared after the base class unbinds,
    // so the views are no longer held.
    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;

    view2131297333.setOnClickListener(null);
    view2131297333 = null;
  }
}
