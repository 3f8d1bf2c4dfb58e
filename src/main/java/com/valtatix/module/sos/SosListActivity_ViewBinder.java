/*
 * Butter Knife binder entry that creates a SosListActivity_ViewBinding for the target, which acts
 * as its Unbinder.
 */
package com.valtatix.module.sos;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SosListActivity_ViewBinder implements ViewBinder<SosListActivity> {
  @Override public Unbinder bind(Finder finder, SosListActivity target, Object source) {
    return new SosListActivity_ViewBinding<>(target, finder, source);
  }
}
