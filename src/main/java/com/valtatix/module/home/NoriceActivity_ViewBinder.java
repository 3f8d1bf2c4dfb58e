/*
 * Hands binding of a NoriceActivity to NoriceActivity_ViewBinding, which attaches its two button
 * listeners and later removes them.
 */
package com.valtatix.module.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoriceActivity_ViewBinder implements ViewBinder<NoriceActivity> {
  @Override
  public Unbinder bind(Finder finder, NoriceActivity target, Object source) {
    return new NoriceActivity_ViewBinding<>(target, finder, source);
  }
}
