/*
 * Gives ButterKnife a WithdrawDepositActivity_ViewBinding that finds the activity's views in
 * source.
 */
package com.valtatix.module.doctor.peosonal.income.withdraw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawDepositActivity_ViewBinder implements ViewBinder<WithdrawDepositActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawDepositActivity target, Object source) {
    return new WithdrawDepositActivity_ViewBinding<>(target, finder, source);
  }
}
