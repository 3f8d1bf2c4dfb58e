/*
 * Lets ButterKnife bind ApproveVolunteerActivity by passing the target, finder and source to the
 * generated ApproveVolunteerActivity_ViewBinding.
 */
package com.valtatix.module.doctor.approve;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApproveVolunteerActivity_ViewBinder implements ViewBinder<ApproveVolunteerActivity> {
  @Override
  public Unbinder bind(Finder finder, ApproveVolunteerActivity target, Object source) {
    return new ApproveVolunteerActivity_ViewBinding<>(target, finder, source);
  }
}
