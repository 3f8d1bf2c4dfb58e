/*
 * ButterKnife entry point that creates a NearMapActivity_ViewBinding to fill the activity's view
 * fields from the given source.
 */
package com.valtatix.module.main.near;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NearMapActivity_ViewBinder implements ViewBinder<NearMapActivity> {
  @Override public Unbinder bind(Finder finder, NearMapActivity target, Object source) {
    return new NearMapActivity_ViewBinding<>(target, finder, source);
  }
}
