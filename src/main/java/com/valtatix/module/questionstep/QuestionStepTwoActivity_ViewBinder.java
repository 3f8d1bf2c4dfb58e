/*
 * Butter Knife entry point for QuestionStepTwoActivity; bind only creates a
 * QuestionStepTwoActivity_ViewBinding, which does the lookups and wiring.
 */
package com.valtatix.module.questionstep;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class QuestionStepTwoActivity_ViewBinder implements ViewBinder<QuestionStepTwoActivity> {
  @Override
  public Unbinder bind(Finder finder, QuestionStepTwoActivity target, Object source) {
    return new QuestionStepTwoActivity_ViewBinding<>(target, finder, source);
  }
}
