/*
 * Butter Knife entry point that binds a ForgetpswAvtivity by creating its
 * ForgetpswAvtivity_ViewBinding.
 */
package com.valtatix.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetpswAvtivity_ViewBinder implements ViewBinder<ForgetpswAvtivity> {
  @Override public Unbinder bind(Finder finder, ForgetpswAvtivity target, Object source) {
    return new ForgetpswAvtivity_ViewBinding<>(target, finder, source);
  }
}
