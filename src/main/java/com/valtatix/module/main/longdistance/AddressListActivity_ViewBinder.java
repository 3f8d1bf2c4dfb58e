/*
 * Butter Knife entry point that binds an AddressListActivity by building an
 * AddressListActivity_ViewBinding from the finder and source.
 */
package com.valtatix.module.main.longdistance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressListActivity_ViewBinder implements ViewBinder<AddressListActivity> {
  @Override public Unbinder bind(Finder finder, AddressListActivity target, Object source) {
    return new AddressListActivity_ViewBinding<>(target, finder, source);
  }
}
