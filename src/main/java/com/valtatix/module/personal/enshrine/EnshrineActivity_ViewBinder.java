/*
 * Butter Knife entry point that binds an EnshrineActivity by building an
 * EnshrineActivity_ViewBinding over the given finder and source.
 */
package com.valtatix.module.personal.enshrine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class EnshrineActivity_ViewBinder implements ViewBinder<EnshrineActivity> {
  @Override public Unbinder bind(Finder finder, final EnshrineActivity target, Object source) {
    return new EnshrineActivity_ViewBinding<>(target, finder, source);
  }
}
