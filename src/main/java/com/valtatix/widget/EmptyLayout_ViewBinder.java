/*
 * Lets Butter Knife bind EmptyLayout by handing target, finder and source to a new
 * EmptyLayout_ViewBinding and returning it as the Unbinder.
 */
package com.valtatix.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EmptyLayout_ViewBinder implements ViewBinder<EmptyLayout> {
  @Override public Unbinder bind(Finder finder, EmptyLayout target, Object source) {
    return new EmptyLayout_ViewBinding<>(target, finder, source);
  }
}
