/*
 * Looks up the toolbar, the recycler and the map panel by resource id and stores them in the
 * activity's fields. It also sends clicks on textView_gaode, textView_baidu, textView_route and
 * relroot to setClick. Each clickable view is kept in a field so unbind can detach its listener.
 * findRequired lookups throw when a view is missing, so the layout must contain all seven ids.
 */
package com.valtatix.module.personal.subconsult;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SubConsultActivity_ViewBinding<T extends SubConsultActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131299616;

  private View view2131299615;

  private View view2131299617;

  private View view2131299297;

  public SubConsultActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.linearlayout_map_list = finder.findRequiredViewAsType(source, R.id.linearlayout_map_list, "field 'linearlayout_map_list'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.textView_gaode, "method 'setClick'");
    view2131299616 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap launches at most
    // one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_baidu, "method 'setClick'");
    view2131299615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_route, "method 'setClick'");
    view2131299617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.relroot, "method 'setClick'");
    view2131299297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
  }

  /**
   * Lets the base binding release its views first, then nulls the activity's fields and listeners.
   * It must run only once, because a second call would dereference the nulled view fields.
   */
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
    target.linearlayout_map_list = null;

    view2131299616.setOnClickListener(null);
    view2131299616 = null;
    view2131299615.setOnClickListener(null);
    view2131299615 = null;
    view2131299617.setOnClickListener(null);
    view2131299617 = null;
    view2131299297.setOnClickListener(null);
    view2131299297 = null;
  }
}
