/*
 * Binds a ShopListActivity by creating the binding object that finds its views and clears them on
 * unbind.
 */
package com.valtatix.module.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopListActivity_ViewBinder implements ViewBinder<ShopListActivity> {
  @Override public Unbinder bind(Finder finder, ShopListActivity target, Object source) {
    return new ShopListActivity_ViewBinding<>(target, finder, source);
  }
}
