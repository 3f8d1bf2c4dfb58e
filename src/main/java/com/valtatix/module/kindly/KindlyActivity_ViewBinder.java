/*
 * Butter Knife entry point that binds a KindlyActivity by creating its KindlyActivity_ViewBinding.
 */
package com.valtatix.module.kindly;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KindlyActivity_ViewBinder implements ViewBinder<KindlyActivity> {
  @Override public Unbinder bind(Finder finder, KindlyActivity target, Object source) {
    return new KindlyActivity_ViewBinding<>(target, finder, source);
  }
}
