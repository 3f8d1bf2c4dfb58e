/*
 * Butter Knife entry point: bind hands the target, finder and source to a new
 * DFaceConsultListActivity_ViewBinding, which does the binding and is returned for unbinding.
 */
package com.valtatix.module.doctor.peosonal.consult.facetoface;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DFaceConsultListActivity_ViewBinder
        implements ViewBinder<DFaceConsultListActivity> {
    @Override
    public Unbinder bind(Finder finder, DFaceConsultListActivity target,
            Object source) {
        return new DFaceConsultListActivity_ViewBinding<>(target, finder, source);
    }
}
