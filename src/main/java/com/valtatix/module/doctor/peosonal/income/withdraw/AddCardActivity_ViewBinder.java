/*
 * ButterKnife binder for AddCardActivity that hands all view lookups to a new
 * AddCardActivity_ViewBinding and returns it as the Unbinder.
 */
package com.valtatix.module.doctor.peosonal.income.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCardActivity_ViewBinder implements ViewBinder<AddCardActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AddCardActivity target, Object source) {
    return new AddCardActivity_ViewBinding<>(target, finder, source);
  }
}
