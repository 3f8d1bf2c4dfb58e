/*
 * Butter Knife entry point for ChooseDoctorActivity; bind only creates a
 * ChooseDoctorActivity_ViewBinding, which does the lookups and wiring.
 */
package com.valtatix.module.questionstep.choosedoctor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class ChooseDoctorActivity_ViewBinder implements ViewBinder<ChooseDoctorActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseDoctorActivity target, Object source) {
    return new ChooseDoctorActivity_ViewBinding<>(target, finder, source);
  }
}
