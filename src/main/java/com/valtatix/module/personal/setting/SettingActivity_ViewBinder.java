/*
 * Gives the binding lookup a SettingActivity_ViewBinding for the given activity, which wires its
 * views and is later used to unbind them.
 */
package com.valtatix.module.personal.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivity_ViewBinding<>(target, finder, source);
  }
}
