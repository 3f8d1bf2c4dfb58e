/*
 * Butter Knife entry point that creates an EvaluateActivity_ViewBinding for the given activity and
 * view source and returns it as the Unbinder.
 */
package com.valtatix.module.personal.subconsult.evaluate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateActivity_ViewBinder implements ViewBinder<EvaluateActivity> {
  @Override public Unbinder bind(Finder finder, EvaluateActivity target, Object source) {
    return new EvaluateActivity_ViewBinding<>(target, finder, source);
  }
}
