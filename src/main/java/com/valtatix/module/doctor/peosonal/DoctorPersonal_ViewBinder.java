/*
 * Lets ButterKnife bind DoctorPersonal by returning a DoctorPersonal_ViewBinding built from the
 * activity, the finder and the source.
 */
package com.valtatix.module.doctor.peosonal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorPersonal_ViewBinder
  implements ViewBinder<DoctorPersonal> {
  @Override
  public Unbinder bind(Finder finder, DoctorPersonal object, Object source) {
    return new DoctorPersonal_ViewBinding<>(object, finder, source);
  }
}
