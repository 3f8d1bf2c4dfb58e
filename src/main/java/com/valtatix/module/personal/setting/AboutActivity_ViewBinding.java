/*
 * Connects AboutActivity's annotated fields to the views in its layout and sends share clicks to
 * setClick, then undoes both on unbind. The constructor runs the base binding first, looks up each
 * required view by id and keeps the share view so that unbind can detach its listener. unbind runs
 * the base unbind, then clears the four fields and drops the share view.
 */
package com.valtatix.module.personal.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131299492;

  public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.tvapp = finder.findRequiredViewAsType(source, R.id.app, "field 'tvapp'", TextView.class);
    target.tvtro = finder.findRequiredViewAsType(source, R.id.tro, "field 'tvtro'", TextView.class);
    // The share view is looked up once and used both for the tvshare field and for the click
    // handler; the quoted text names both in the error reported if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.share, "field 'tvshare' and method 'setClick'");
    target.tvshare = finder.castView(view, R.id.share, "field 'tvshare'", TextView.class);
    view2131299492 = view;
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
    target.tvapp = null;
    target.tvtro = null;
    target.tvshare = null;

    view2131299492.setOnClickListener(null);
    view2131299492 = null;
  }
}
