/*
 * Butter Knife entry point for QuestionStepOneActivity: bind returns a new
 * QuestionStepOneActivity_ViewBinding, which attaches the views and acts as the Unbinder.
 */
package com.valtatix.module.questionstep;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionStepOneActivity_ViewBinder implements ViewBinder<QuestionStepOneActivity> {
  @Override
  public Unbinder bind(Finder finder, QuestionStepOneActivity target, Object source) {
    return new QuestionStepOneActivity_ViewBinding<>(target, finder, source);
  }
}
