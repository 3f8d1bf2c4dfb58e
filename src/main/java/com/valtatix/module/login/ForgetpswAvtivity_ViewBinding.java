/*
 * Butter Knife binding for ForgetpswAvtivity. It stores the toolbar and the phone field, and it
 * sends debounced clicks on btn_next to next(View) with the clicked view. unbind clears both
 * fields and detaches that listener.
 */
package com.valtatix.module.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class ForgetpswAvtivity_ViewBinding<T extends ForgetpswAvtivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so that unbind can remove its click listener.
   */
  private View btnNext;

  public ForgetpswAvtivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.editText = finder.findRequiredViewAsType(source, R.id.tel, "field 'editText'", EditText.class);
    View view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the fields can still be cleared after it.
    ForgetpswAvtivity target = this.target;

    super.unbind();

    target.mToolbar = null;
    target.editText = null;

    btnNext.setOnClickListener(null);
    btnNext = null;
  }
}
