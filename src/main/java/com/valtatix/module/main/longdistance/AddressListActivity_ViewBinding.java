/*
 * Butter Knife binding that looks up the activity's required views in source, stores them in its
 * fields, and sends clicks on btn_next, btn_right and btn_add to setClick through debouncing
 * listeners. The three clickable views are also kept in private fields so unbind can detach their
 * listeners after it clears the target's view fields. A required view that is absent from the
 * layout makes the lookup fail when binding, not later on click.
 */
package com.valtatix.module.main.longdistance;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> extends BaseActivity_ViewBinding<T> {
  private View btnNextView;
  private View btnRightView;
  private View btnAddView;

  @UiThread
  public AddressListActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The description string is only used in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnnext' and method 'setClick'");
    target.btnnext = finder.castView(view, R.id.btn_next, "field 'btnnext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'setClick'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    target.llnodata = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llnodata'", LinearLayout.class);
    target.llist = finder.findRequiredViewAsType(source, R.id.ll_list, "field 'llist'", LinearLayout.class);
    // btn_add has no field on the activity; only its click listener is bound, and btnAddView keeps
    // it for unbind.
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
    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
    target.btnnext = null;
    target.btn_right = null;
    target.llnodata = null;
    target.llist = null;

    // Removing the listeners stops these views from calling setClick on an unbound activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
