/*
 * Builds a DoctorEditActivity_ViewBinding for the target and returns it as the Unbinder the caller
 * later uses to release those views.
 */
package com.valtatix.module.doctor.approve;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorEditActivity_ViewBinder implements ViewBinder<DoctorEditActivity> {
  @Override
  public Unbinder bind(final Finder finder, final DoctorEditActivity target,
      Object source) {
    return new DoctorEditActivity_ViewBinding<>(target, finder, source);
  }
}
