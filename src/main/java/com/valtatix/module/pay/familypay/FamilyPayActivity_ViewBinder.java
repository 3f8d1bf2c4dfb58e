/*
 * Butter Knife binder that hands each FamilyPayActivity to a new FamilyPayActivity_ViewBinding,
 * which finds its views and wires their clicks.
 */
package com.valtatix.module.pay.familypay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamilyPayActivity_ViewBinder implements ViewBinder<FamilyPayActivity> {
  @Override
  public Unbinder bind(Finder finder, FamilyPayActivity target, Object source) {
    return new FamilyPayActivity_ViewBinding<>(target, finder, source);
  }
}
