/*
 * Lets ButterKnife bind an AddHospitalActivity by building an AddHospitalActivity_ViewBinding from
 * the finder, target and source, returned as its Unbinder.
 */
package com.valtatix.module.doctor.approve;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddHospitalActivity_ViewBinder implements ViewBinder<AddHospitalActivity> {
  @Override
  public Unbinder bind(Finder finder, AddHospitalActivity target, Object source) {
    return new AddHospitalActivity_ViewBinding<>(target, finder, source);
  }
}
