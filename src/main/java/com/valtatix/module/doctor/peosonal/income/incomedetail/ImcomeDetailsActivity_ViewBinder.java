/*
 * Butter Knife entry point for ImcomeDetailsActivity: bind creates the binding that fills its
 * views from source, which unbind later clears.
 */
package com.valtatix.module.doctor.peosonal.income.incomedetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImcomeDetailsActivity_ViewBinder implements ViewBinder<ImcomeDetailsActivity> {
  @Override public Unbinder bind(Finder finder, ImcomeDetailsActivity target, Object source) {
    return new ImcomeDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
