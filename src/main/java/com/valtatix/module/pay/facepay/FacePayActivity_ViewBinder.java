/*
 * Lets ButterKnife bind a FacePayActivity by creating a FacePayActivity_ViewBinding for the given
 * target, finder and source.
 */
package com.valtatix.module.pay.facepay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FacePayActivity_ViewBinder implements ViewBinder<FacePayActivity> {
  @Override
  public Unbinder bind(Finder finder, FacePayActivity target, Object source) {
    return new FacePayActivity_ViewBinding<>(target, finder, source);
  }
}
