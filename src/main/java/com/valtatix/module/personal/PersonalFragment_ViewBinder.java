/*
 * Butter Knife entry point for PersonalFragment: bind returns a new PersonalFragment_ViewBinding,
 * which also serves as the Unbinder that later releases the views.
 */
package com.valtatix.module.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragment_ViewBinder implements ViewBinder<PersonalFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment target, Object source) {
    return new PersonalFragment_ViewBinding<>(target, finder, source);
  }
}
