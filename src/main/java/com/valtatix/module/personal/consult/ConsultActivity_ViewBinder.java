/*
 * Butter Knife entry point that binds a ConsultActivity by building a ConsultActivity_ViewBinding
 * over the given finder and source.
 */
package com.valtatix.module.personal.consult;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ConsultActivity_ViewBinder implements ViewBinder<ConsultActivity> {
  @Override public Unbinder bind(Finder finder, final ConsultActivity target, Object source) {
    return new ConsultActivity_ViewBinding<>(target, finder, source);
  }
}
