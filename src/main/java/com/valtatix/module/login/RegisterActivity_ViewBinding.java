/*
 * Wires the register screen's views into a RegisterActivity after the base binding has run. It
 * fills the target's view fields and routes clicks on five views to the single method
 * target.setOnClick. References to those five views are kept so that unbind can detach their
 * listeners and clear the fields. The constructor must run first, and unbind should run only once,
 * because it leaves the kept views null.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these five fields holds one clicked view. The register and to-login views have no
   * field on the target, so these fields are the only handle unbind has on them.
   */
  private View mobileView;

  private View webView;

  private View getCodeView;

  private View registerView;

  private View toLoginView;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.etcode = finder.findRequiredViewAsType(source, R.id.code, "field 'etcode'", EditText.class);
    View view;
    // The view is looked up once and then cast, because the same view both fills a field and gets
    // a listener. The description string goes into the exception thrown when the view is missing.
    view = finder.findRequiredView(source, R.id.edittext_mobile, "field 'etmobile' and method 'setOnClick'");
    target.etmobile = finder.castView(view, R.id.edittext_mobile, "field 'etmobile'", EditText.class);
    mobileView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has cleared, then passes the view on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so setOnClick has to tell them apart from the
        // View it receives.
        target.setOnClick(p0);
      }
    });
    target.etpsw = finder.findRequiredViewAsType(source, R.id.pass, "field 'etpsw'", EditText.class);
    target.etconfigpsw = finder.findRequiredViewAsType(source, R.id.config_pass, "field 'etconfigpsw'", EditText.class);
    view = finder.findRequiredView(source, R.id.web, "field 'web' and method 'setOnClick'");
    target.web = finder.castView(view, R.id.web, "field 'web'", TextView.class);
    webView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn' and method 'setOnClick'");
    target.btn = finder.castView(view, R.id.btn_get_code, "field 'btn'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // This button only needs a click handler, so there is no cast and no target field.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'setOnClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_login, "method 'setOnClick'");
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = (RegisterActivity) this.target;

    super.unbind();

    target.mToolbar = null;
    target.etcode = null;
    target.etmobile = null;
    target.etpsw = null;
    target.etconfigpsw = null;
    target.web = null;
    target.btn = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity alive. A second unbind call would find these fields already null.
    mobileView.setOnClickListener(null);
    mobileView = null;
    webView.setOnClickListener(null);
    webView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
  }
}
