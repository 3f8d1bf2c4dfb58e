/*
 * Binds the doctor list screen's toolbar, four tab views, swipe layout, search box and list into
 * the activity's fields. Clicks on all four tabs go to setTvSelector, which tells them apart by
 * view id. The constructor does every lookup, and a missing id throws with the quoted field name.
 * unbind() nulls the fields and detaches the tab listeners.
 */
package com.valtatix.module.doctor.doctorlist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class DoctorListActivity_ViewBinding<T extends DoctorListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The tab views are kept only so that unbind() can remove their listeners.
   */
  private View rb1View;

  private View rb2View;

  private View rb3View;

  private View rb4View;

  public DoctorListActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    // Each tab is fetched once, cast to TextView for tv1 to tv4, and given a debounced listener on
    // the same view. initInjector puts these fields into listtvs and writes tv2, so they must be
    // bound before it runs.
    view = finder.findRequiredView(source, R.id.rb1, "field 'tv1' and method 'setTvSelector'");
    target.tv1 = finder.castView(view, R.id.rb1, "field 'tv1'", TextView.class);
    rb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTvSelector(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb2, "field 'tv2' and method 'setTvSelector'");
    target.tv2 = finder.castView(view, R.id.rb2, "field 'tv2'", TextView.class);
    rb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTvSelector(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb3, "field 'tv3' and method 'setTvSelector'");
    target.tv3 = finder.castView(view, R.id.rb3, "field 'tv3'", TextView.class);
    rb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTvSelector(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb4, "field 'tv4' and method 'setTvSelector'");
    target.tv4 = finder.castView(view, R.id.rb4, "field 'tv4'", TextView.class);
    rb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTvSelector(clicked);
      }
    });
    target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.et = finder.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    // recycler_list is the list that initInjector attaches the DoctorAdapter to.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // After this, the activity's view fields are null, so calls that write to them, such as
    // setDepartID setting tv2, must not run.
    target.toolbar = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.mSwipeRefresh = null;
    target.et = null;
    target.recyclerView = null;

    // Detaching the listeners stops taps from reaching setTvSelector on an unbound activity and
    // releases the listeners' hold on target.
    rb1View.setOnClickListener(null);
    rb1View = null;
    rb2View.setOnClickListener(null);
    rb2View = null;
    rb3View.setOnClickListener(null);
    rb3View = null;
    rb4View.setOnClickListener(null);
    rb4View = null;
  }
}
