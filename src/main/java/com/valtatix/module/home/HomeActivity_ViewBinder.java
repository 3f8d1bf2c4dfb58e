/*
 * Hands binding of a HomeActivity to HomeActivity_ViewBinding, which wires its views and clicks
 * and later unbinds them.
 */
package com.valtatix.module.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return new HomeActivity_ViewBinding<>(target, finder, source);
  }
}
