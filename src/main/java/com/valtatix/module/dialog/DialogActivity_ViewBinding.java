/*
 * Wires the confirm and dismiss buttons of a DialogActivity to its setClick method through
 * debouncing click listeners. It keeps each button so that unbind can detach the listeners and
 * drop its hold on the activity.
 */
package com.valtatix.module.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;

public class DialogActivity_ViewBinding<T extends DialogActivity> implements Unbinder {
  protected T target;

  private View view2131297330;

  private View view2131297331;

  public DialogActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the bound method in
    // that error.
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'setClick'");
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_dismiss, "method 'setClick'");
    view2131297331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind call stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131297331.setOnClickListener(null);
    view2131297331 = null;

    this.target = null;
  }
}
