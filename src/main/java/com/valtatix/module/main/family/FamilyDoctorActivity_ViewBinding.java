/*
 * Finds FamilyDoctorActivity's toolbar, empty-state layout, list and right-hand button in the
 * source, and routes clicks on btnRight, btn_add and relroot to its setClick. The constructor
 * fills the activity's fields. unbind reverses this by nulling those fields and detaching every
 * listener it set.
 */
package com.valtatix.module.main.family;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class FamilyDoctorActivity_ViewBinding<T extends FamilyDoctorActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131297333;

  private View view2131297336;

  private View view2131299297;

  public FamilyDoctorActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each required lookup fails if the view is missing, so the layout must contain every one of
    // these ids.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.llnodata = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llnodata'", LinearLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btn' and method 'setClick'");
    // The btn field is the btnRight view, so the visibility changes in loadData act on that button
    // and not on btn_add.
    target.btn = finder.castView(view, R.id.btnRight, "field 'btn'", Button.class);
    view2131297333 = view;
    // The debouncing listener ignores a click that follows too closely on one still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'setClick'");
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relroot, "method 'setClick'");
    view2131299297 = view;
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

    super.unbind();
    target.toolbar = null;
    target.llnodata = null;
    target.recyclerView = null;
    target.btn = null;

    // Removing the listeners stops these views from calling setClick on the unbound activity.
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
    view2131299297.setOnClickListener(null);
    view2131299297 = null;
  }
}
