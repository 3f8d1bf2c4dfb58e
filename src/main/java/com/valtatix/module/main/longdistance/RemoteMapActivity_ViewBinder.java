/*
 * Butter Knife entry point that creates a RemoteMapActivity_ViewBinding for the given activity and
 * view source.
 */
package com.valtatix.module.main.longdistance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RemoteMapActivity_ViewBinder implements ViewBinder<RemoteMapActivity> {
  @Override public Unbinder bind(Finder finder, RemoteMapActivity target, Object source) {
    return new RemoteMapActivity_ViewBinding<>(target, finder, source);
  }
}
