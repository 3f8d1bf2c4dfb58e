/*
 * Supplies ButterKnife with the binder for DrawHostoryActivity by creating a
 * DrawHostoryActivity_ViewBinding for the given target and source.
 */
package com.valtatix.module.doctor.peosonal.income.drawcashistory;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawHostoryActivity_ViewBinder implements ViewBinder<DrawHostoryActivity> {
  @Override public Unbinder bind(Finder finder, DrawHostoryActivity target, Object source) {
    return new DrawHostoryActivity_ViewBinding<>(target, finder, source);
  }
}
