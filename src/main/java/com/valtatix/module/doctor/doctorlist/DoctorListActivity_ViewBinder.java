/*
 * Entry point for binding: bind() creates the DoctorListActivity_ViewBinding for the target, which
 * binds views immediately and is returned as the Unbinder.
 */
package com.valtatix.module.doctor.doctorlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorListActivity_ViewBinder implements ViewBinder<DoctorListActivity> {
  @Override
  public Unbinder bind(Finder finder, DoctorListActivity target, Object source) {
    return new DoctorListActivity_ViewBinding<>(target, finder, source);
  }
}
