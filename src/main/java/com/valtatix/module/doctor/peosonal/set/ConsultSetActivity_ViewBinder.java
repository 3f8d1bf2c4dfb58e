/*
 * Hands ButterKnife a ConsultSetActivity_ViewBinding for the target activity, which does the view
 * lookups and click wiring.
 */
package com.valtatix.module.doctor.peosonal.set;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultSetActivity_ViewBinder implements ViewBinder<ConsultSetActivity> {
  @Override
  public Unbinder bind(Finder finder, ConsultSetActivity target, Object source) {
    return new ConsultSetActivity_ViewBinding<>(target, finder, source);
  }
}
