/*
 * Butter Knife entry point for MedicineListActivity: bind builds a
 * MedicineListActivity_ViewBinding, which looks the views up at once and is returned as the
 * Unbinder.
 */
package com.valtatix.module.main.medicine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedicineListActivity_ViewBinder implements ViewBinder<MedicineListActivity> {
  @Override
  public Unbinder bind(Finder finder, MedicineListActivity target, Object source) {
    return new MedicineListActivity_ViewBinding<>(target, finder, source);
  }
}
