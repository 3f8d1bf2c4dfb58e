/*
 * Tells ButterKnife how to bind this activity by creating the view binding that sets its fields
 * and click listeners.
 */
package com.valtatix.module.pay.familypay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFamilyPayActivity_ViewBinder implements ViewBinder<MyFamilyPayActivity> {
  @Override
  public Unbinder bind(Finder finder, MyFamilyPayActivity target, Object source) {
    return new MyFamilyPayActivity_ViewBinding<>(target, finder, source);
  }
}
