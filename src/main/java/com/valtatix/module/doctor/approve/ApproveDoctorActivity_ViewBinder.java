/*
 * Lets ButterKnife bind an ApproveDoctorActivity by building an ApproveDoctorActivity_ViewBinding
 * from the finder, target and source, returned as its Unbinder.
 */
package com.valtatix.module.doctor.approve;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApproveDoctorActivity_ViewBinder implements ViewBinder<ApproveDoctorActivity> {
  @Override
  public Unbinder bind(Finder finder, ApproveDoctorActivity target, Object source) {
    return new ApproveDoctorActivity_ViewBinding<>(target, finder, source);
  }
}
