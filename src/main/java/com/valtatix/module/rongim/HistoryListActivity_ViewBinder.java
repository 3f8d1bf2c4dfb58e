/*
 * ButterKnife uses this class to bind a HistoryListActivity: bind creates a
 * HistoryListActivity_ViewBinding, which finds the views in its constructor and is returned as the
 * Unbinder that releases them.
 */
package com.valtatix.module.rongim;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryListActivity_ViewBinder
    implements ViewBinder<HistoryListActivity> {
  @Override
  public Unbinder bind(Finder finder, HistoryListActivity target, Object source) {
    return new HistoryListActivity_ViewBinding<>(target, finder, source);
  }
}
