/*
 * Creates a GoldListActivity_ViewBinding for the target; the returned Unbinder later releases the
 * bound views and the click listener.
 */
package com.valtatix.module.personal.gold;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoldListActivity_ViewBinder implements ViewBinder<GoldListActivity> {
  @Override public Unbinder bind(Finder finder, GoldListActivity target, Object source) {
    return new GoldListActivity_ViewBinding<>(target, finder, source);
  }
}
