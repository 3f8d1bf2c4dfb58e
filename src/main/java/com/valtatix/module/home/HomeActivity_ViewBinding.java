/*
 * Connects HomeActivity to its layout after the parent binding has run. Five required views are
 * looked up by id and stored in the activity's fields. Three layout areas get click listeners that
 * all forward the tapped view to target.setOnClick, so the activity tells them apart by id.
 * unbind() reverses this by clearing the activity's fields and detaching the listeners from the
 * three views kept here.
 */
package com.valtatix.module.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.roughike.bottombar.BottomBar;
import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class HomeActivity_ViewBinding<T extends HomeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can remove the listener again; the next two fields serve the same
   * purpose.
   */
  private View layHomeView;

  private View laySosView;

  private View layPersonalView;

  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type, so the layout must contain all five views.
    target.tv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = finder.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = finder.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.bottomBar = finder.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    target.mFlContainer = finder.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.lay_home, "method 'setOnClick'");
    layHomeView = view;
    // The debouncing listener drops a second tap that arrives before the next frame, so a quick
    // double tap reaches setOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_sos, "method 'setOnClick'");
    laySosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_pesonal, "method 'setOnClick'");
    layPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the activity's fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.bottomBar = null;
    target.mFlContainer = null;

    layHomeView.setOnClickListener(null);
    layHomeView = null;
    laySosView.setOnClickListener(null);
    laySosView = null;
    layPersonalView.setOnClickListener(null);
    layPersonalView = null;
  }
}
