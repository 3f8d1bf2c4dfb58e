/*
 * Lets the view binding framework bind a FamilyDoctorActivity by creating a
 * FamilyDoctorActivity_ViewBinding over the given source.
 */
package com.valtatix.module.main.family;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamilyDoctorActivity_ViewBinder implements ViewBinder<FamilyDoctorActivity> {
  @Override public Unbinder bind(Finder finder, FamilyDoctorActivity target, Object source) {
    return new FamilyDoctorActivity_ViewBinding<>(target, finder, source);
  }
}
