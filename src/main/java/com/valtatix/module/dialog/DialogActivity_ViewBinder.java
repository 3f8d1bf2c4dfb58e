/*
 * Lets ButterKnife bind a DialogActivity: builds a DialogActivity_ViewBinding from the finder,
 * target and source and returns it as the Unbinder.
 */
package com.valtatix.module.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogActivity_ViewBinder implements ViewBinder<DialogActivity> {
  @Override
  public Unbinder bind(Finder finder, DialogActivity target, Object source) {
    return new DialogActivity_ViewBinding<>(target, finder, source);
  }
}
