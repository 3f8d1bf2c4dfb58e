/*
 * Called by Butter Knife for DFamilyConsultListActivity: bind creates the generated binding, which
 * does the view lookups and is returned as the Unbinder.
 */
package com.valtatix.module.doctor.peosonal.consult.dfamily;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DFamilyConsultListActivity_ViewBinder implements ViewBinder<DFamilyConsultListActivity> {
  @Override
  public Unbinder bind(Finder finder, DFamilyConsultListActivity target, Object source) {
    return new DFamilyConsultListActivity_ViewBinding<>(target, finder, source);
  }
}
