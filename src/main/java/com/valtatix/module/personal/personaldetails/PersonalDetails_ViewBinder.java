/*
 * Creates a PersonalDetails_ViewBinding for the given activity and source, and returns it as the
 * Unbinder that later releases those views and listeners.
 */
package com.valtatix.module.personal.personaldetails;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalDetails_ViewBinder implements ViewBinder<PersonalDetails> {
  @Override public Unbinder bind(Finder finder, PersonalDetails target, Object source) {
    return new PersonalDetails_ViewBinding<>(target, finder, source);
  }
}
