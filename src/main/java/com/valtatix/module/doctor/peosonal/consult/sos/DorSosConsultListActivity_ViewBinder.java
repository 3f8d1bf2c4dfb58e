/*
 * Butter Knife binder: bind passes the activity and its view source to a new
 * DorSosConsultListActivity_ViewBinding, which does the lookups and is returned as the Unbinder.
 */
package com.valtatix.module.doctor.peosonal.consult.sos;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DorSosConsultListActivity_ViewBinder implements ViewBinder<DorSosConsultListActivity> {
  @Override public Unbinder bind(Finder finder, DorSosConsultListActivity target, Object source) {
    return new DorSosConsultListActivity_ViewBinding<>(target, finder, source);
  }
}
