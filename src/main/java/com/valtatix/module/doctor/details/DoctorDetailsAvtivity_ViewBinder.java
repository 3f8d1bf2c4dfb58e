/*
 * Butter Knife calls this binder to create the binding object that fills the activity's @BindView
 * fields from the source view.
 */
package com.valtatix.module.doctor.details;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorDetailsAvtivity_ViewBinder implements ViewBinder<DoctorDetailsAvtivity> {
    @Override
    public Unbinder bind(Finder finder, final DoctorDetailsAvtivity target, Object source) {
      return new DoctorDetailsAvtivity_ViewBinding<>(target, finder, source);
    }
}
