/*
 * Gives ButterKnife the entry point for PhoneConsultListActivity, creating a
 * PhoneConsultListActivity_ViewBinding for each bind.
 */
package com.valtatix.module.doctor.peosonal.consult.dphone;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneConsultListActivity_ViewBinder implements ViewBinder<PhoneConsultListActivity> {
  @Override
  public Unbinder bind(Finder finder, PhoneConsultListActivity target, Object source) {
    return new PhoneConsultListActivity_ViewBinding<>(target, finder, source);
  }
}
