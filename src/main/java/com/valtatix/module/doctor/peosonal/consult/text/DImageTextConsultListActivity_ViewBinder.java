/*
 * Butter Knife binder: bind passes the activity and its view source to a new
 * DImageTextConsultListActivity_ViewBinding, which does the lookups and is returned as the
 * Unbinder.
 */
package com.valtatix.module.doctor.peosonal.consult.text;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DImageTextConsultListActivity_ViewBinder implements ViewBinder<DImageTextConsultListActivity> {
  @Override public Unbinder bind(Finder finder, DImageTextConsultListActivity target, Object source) {
    return new DImageTextConsultListActivity_ViewBinding<>(target, finder, source);
  }
}
