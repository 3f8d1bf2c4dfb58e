/*
 * Butter Knife binding for ForgetpswTActivity. It fills the toolbar, password, phone and code
 * fields, and it binds btn_get_code and btn_next both as Button fields and as debounced click
 * sources that call setclick with the clicked view. unbind nulls all six fields and detaches both
 * listeners.
 */
package com.valtatix.module.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class ForgetpswTActivity_ViewBinding<T extends ForgetpswTActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Both clickable views are kept so that unbind can remove their listeners.
   */
  private View btnGetCode;

  private View btnNext;

  public ForgetpswTActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.etpsw = finder.findRequiredViewAsType(source, R.id.pass, "field 'etpsw'", EditText.class);
    // ettel is bound as a TextView, matching its field type, so the number is shown rather than
    // edited.
    target.ettel = finder.findRequiredViewAsType(source, R.id.edittext_mobile, "field 'ettel'", TextView.class);
    target.etcode = finder.findRequiredViewAsType(source, R.id.code, "field 'etcode'", EditText.class);
    View view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn' and method 'setclick'");
    // castView checks that the found view is a Button before assigning it; the same view object is
    // then used as the click source.
    target.btn = finder.castView(view, R.id.btn_get_code, "field 'btn'", Button.class);
    btnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnnext' and method 'setclick'");
    target.btnnext = finder.castView(view, R.id.btn_next, "field 'btnnext'", Button.class);
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets setclick tell the two buttons apart by id.
        target.setclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetpswTActivity target = this.target;

    super.unbind();

    target.mToolbar = null;
    target.etpsw = null;
    target.ettel = null;
    target.etcode = null;
    target.btn = null;
    target.btnnext = null;

    btnGetCode.setOnClickListener(null);
    btnGetCode = null;

    btnNext.setOnClickListener(null);
    btnNext = null;
  }
}
