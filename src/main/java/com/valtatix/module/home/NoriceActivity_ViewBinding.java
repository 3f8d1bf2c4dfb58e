/*
 * Attaches debounced click listeners to the required btn_cancel and btn_confirm views. Both
 * listeners forward the tapped view to target.setOnclick, which switches on its id. The views are
 * kept in fields so unbind() can detach the listeners after the parent binding is released.
 */
package com.valtatix.module.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class NoriceActivity_ViewBinding<T extends NoriceActivity> extends BaseActivity_ViewBinding<T> {
  private View btnCancelView;

  private View btnConfirmView;

  public NoriceActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // Fails with an error naming setOnclick if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'setOnclick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'setOnclick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
