/*
 * Butter Knife entry point that binds a ChooseAddressActivity by building a
 * ChooseAddressActivity_ViewBinding from the finder and source.
 */
package com.valtatix.module.main.longdistance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseAddressActivity_ViewBinder implements ViewBinder<ChooseAddressActivity> {
  @Override public Unbinder bind(Finder finder, ChooseAddressActivity target, Object source) {
    return new ChooseAddressActivity_ViewBinding<>(target, finder, source);
  }
}
