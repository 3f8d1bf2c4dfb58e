/*
 * Creates the binding for a CodeActivity. The returned Unbinder is what releases its views and
 * click listener.
 */
package com.valtatix.module.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CodeActivity_ViewBinder implements ViewBinder<CodeActivity> {
  @Override
  public Unbinder bind(Finder finder, CodeActivity target, Object source) {
    return new CodeActivity_ViewBinding<>(target, finder, source);
  }
}
