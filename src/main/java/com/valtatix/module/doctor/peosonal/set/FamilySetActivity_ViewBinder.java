/*
 * Factory that ButterKnife calls to bind FamilySetActivity; it returns a
 * FamilySetActivity_ViewBinding, which also acts as the Unbinder.
 */
package com.valtatix.module.doctor.peosonal.set;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamilySetActivity_ViewBinder implements ViewBinder<FamilySetActivity> {
  @Override public Unbinder bind(Finder finder, FamilySetActivity target, Object source) {
    return new FamilySetActivity_ViewBinding<>(target, finder, source);
  }
}
