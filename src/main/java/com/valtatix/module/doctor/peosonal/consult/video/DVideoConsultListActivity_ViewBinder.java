/*
 * Butter Knife entry point that binds a DVideoConsultListActivity by creating its
 * DVideoConsultListActivity_ViewBinding for the given finder and source.
 */
package com.valtatix.module.doctor.peosonal.consult.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DVideoConsultListActivity_ViewBinder implements ViewBinder<DVideoConsultListActivity> {
    @Override
    public Unbinder bind(Finder finder, DVideoConsultListActivity target, Object source) {
        return new DVideoConsultListActivity_ViewBinding<>(target, finder, source);
    }
}
