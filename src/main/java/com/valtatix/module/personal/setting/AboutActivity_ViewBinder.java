/*
 * Gives the binding lookup an AboutActivity_ViewBinding for the given activity, which wires its
 * views and is later used to unbind them.
 */
package com.valtatix.module.personal.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivity_ViewBinding<>(target, finder, source);
  }
}
