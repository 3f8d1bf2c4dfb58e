/*
 * Finds the two status views by id, stores them in EmptyLayout's package-visible fields, and
 * routes a debounced click on the status text to onStatusClick. unbind removes the click listener
 * and clears those fields.
 */
package com.valtatix.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;

public class EmptyLayout_ViewBinding<T extends EmptyLayout> implements Unbinder {
  protected T target;

  public EmptyLayout_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.mEmptyLoading = finder.findRequiredViewAsType(source, R.id.empty_loading, "field 'mEmptyLoading'", ProgressBar.class);
    target.mTvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvStatus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvStatus.setOnClickListener(null);
    target.mEmptyLoading = null;
    target.mTvStatus = null;
    target = null;
  }
}
