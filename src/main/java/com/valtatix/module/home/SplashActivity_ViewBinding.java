/*
 * Looks up the required sb_skip view once, stores it as a SimpleButton in mSbSkip, and routes its
 * debounced clicks to target.onClick(); unbind() clears the field and detaches the listener.
 */
package com.valtatix.module.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.SimpleButton;

public class SplashActivity_ViewBinding<T extends SplashActivity> extends BaseActivity_ViewBinding<T> {
  private View sbSkipView;

  public SplashActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.sb_skip, "field 'mSbSkip' and method 'onClick'");
    // castView fails with an error if the view found is not a SimpleButton.
    target.mSbSkip = finder.castView(view, R.id.sb_skip, "field 'mSbSkip'", SimpleButton.class);
    sbSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so mSbSkip can still be cleared on the activity.
    T target = this.target;

    super.unbind();
    target.mSbSkip = null;

    sbSkipView.setOnClickListener(null);
    sbSkipView = null;
  }
}
