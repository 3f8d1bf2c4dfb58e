/*
 * Butter Knife entry point that creates an EditDataActivity_ViewBinding for the given activity and
 * view source, returned as its Unbinder.
 */
package com.valtatix.module.questionstep;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditDataActivity_ViewBinder implements ViewBinder<EditDataActivity> {
  @Override public Unbinder bind(Finder finder, EditDataActivity target, Object source) {
    return new EditDataActivity_ViewBinding<>(target, finder, source);
  }
}
