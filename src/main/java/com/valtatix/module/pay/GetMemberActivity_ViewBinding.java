/*
 * Butter Knife binding that fills GetMemberActivity's toolbar, recyclerView, tv and btn fields and
 * routes clicks on the next and add buttons to setClick. Each view is looked up as required, so a
 * layout missing any of these ids fails at bind time. unbind reverses the work by nulling the
 * fields and detaching both listeners.
 */
package com.valtatix.module.pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GetMemberActivity_ViewBinding<T extends GetMemberActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View btnNextView;
  private View btnAddView;

  @UiThread
  public GetMemberActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn' and method 'setClick'");
    target.btn = finder.castView(view, R.id.btn_next, "field 'btn'", Button.class);
    btnNextView = view;
    // The debouncing listener filters rapid repeat clicks, which keeps one tap on next from
    // submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'setClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    // The base binding is released first, then this class's fields and listeners.
    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
    target.tv = null;
    target.btn = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
