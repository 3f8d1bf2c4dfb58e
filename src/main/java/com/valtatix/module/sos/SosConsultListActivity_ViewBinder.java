/*
 * Butter Knife binder entry that creates a SosConsultListActivity_ViewBinding for the target,
 * which then serves as its Unbinder.
 */
package com.valtatix.module.sos;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SosConsultListActivity_ViewBinder implements ViewBinder<SosConsultListActivity> {
  @Override public Unbinder bind(Finder finder, SosConsultListActivity target, Object source) {
    return new SosConsultListActivity_ViewBinding<>(target, finder, source);
  }
}
