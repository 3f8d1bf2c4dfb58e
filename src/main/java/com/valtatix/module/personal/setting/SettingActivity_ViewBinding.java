/*
 * Binds SettingActivity's toolbar field and the click handling for its three action views, and
 * undoes both on unbind. The three clickable views are not stored in activity fields, so this
 * binding keeps them itself in order to remove each listener on unbind. All three listeners
 * forward to the same setClick, which tells the views apart by id.
 */
package com.valtatix.module.personal.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131297359;

  private View view2131296314;

  private View view2131297997;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    // The quoted text names the target method in the error reported if this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.btn_out, "method 'setClick'");
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'setClick'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.idea, "method 'setClick'");
    view2131297997 = view;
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

    // The base binding is unbound first; after that the toolbar is the only activity field to
    // clear, since it is the only one this binding sets.
    super.unbind();

    target.toolbar = null;

    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131297997.setOnClickListener(null);
    view2131297997 = null;
  }
}
