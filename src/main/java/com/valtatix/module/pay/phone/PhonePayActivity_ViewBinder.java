/*
 * Creates the PhonePayActivity_ViewBinding that binds target's views from source and returns it as
 * the Unbinder.
 */
package com.valtatix.module.pay.phone;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhonePayActivity_ViewBinder implements ViewBinder<PhonePayActivity> {
  @Override
  public Unbinder bind(Finder finder, PhonePayActivity target, Object source) {
    return new PhonePayActivity_ViewBinding<>(target, finder, source);
  }
}
