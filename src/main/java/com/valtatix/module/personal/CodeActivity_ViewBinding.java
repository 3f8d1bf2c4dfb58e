/*
 * Binds CodeActivity's toolbar and QR image fields and routes share-button clicks to its setClick.
 * The button is kept so that unbind can detach its listener before clearing both fields and the
 * reference.
 */
package com.valtatix.module.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class CodeActivity_ViewBinding<T extends CodeActivity> extends BaseActivity_ViewBinding<T> {
  private View viewBtnShare;

  public CodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv_code, "field 'iv'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_share, "method 'setClick'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() runs, so the clearing below does not depend on what the base
    // unbind does to this.target.
    CodeActivity target = this.target;

    super.unbind();
    target.toolbar = null;
    target.iv = null;

    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
