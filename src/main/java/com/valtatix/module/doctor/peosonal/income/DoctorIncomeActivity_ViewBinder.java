/*
 * Supplies ButterKnife with the binder for DoctorIncomeActivity by creating a
 * DoctorIncomeActivity_ViewBinding for the given target and source.
 */
package com.valtatix.module.doctor.peosonal.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorIncomeActivity_ViewBinder implements ViewBinder<DoctorIncomeActivity> {
  @Override public Unbinder bind(Finder finder, DoctorIncomeActivity target, Object source) {
    return new DoctorIncomeActivity_ViewBinding<>(target, finder, source);
  }
}
