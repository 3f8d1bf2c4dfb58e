/*
 * Butter Knife entry point that binds a ForgetpswTActivity by creating its
 * ForgetpswTActivity_ViewBinding.
 */
package com.valtatix.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetpswTActivity_ViewBinder implements ViewBinder<ForgetpswTActivity> {
  @Override public Unbinder bind(Finder finder, ForgetpswTActivity target, Object source) {
    return new ForgetpswTActivity_ViewBinding<>(target, finder, source);
  }
}
