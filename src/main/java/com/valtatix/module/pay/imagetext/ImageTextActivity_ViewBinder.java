/*
 * Hands ButterKnife a new ImageTextActivity_ViewBinding for each bind call on ImageTextActivity,
 * passing target and source through.
 */
package com.valtatix.module.pay.imagetext;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageTextActivity_ViewBinder implements ViewBinder<ImageTextActivity> {
  @Override public Unbinder bind(Finder finder, ImageTextActivity target, Object source) {
    return new ImageTextActivity_ViewBinding<>(target, finder, source);
  }
}
