/*
 * Binds a SearchDoctorActivity by creating the binding object that fills its views and later
 * clears them through unbind.
 */
package com.valtatix.module.main.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchDoctorActivity_ViewBinder implements ViewBinder<SearchDoctorActivity> {
  @Override public Unbinder bind(Finder finder, SearchDoctorActivity target, Object source) {
    return new SearchDoctorActivity_ViewBinding<>(target, finder, source);
  }
}
