/*
 * Butter Knife entry point that binds a SubConsultActivity by creating its view binding, which the
 * caller later uses as the Unbinder.
 */
package com.valtatix.module.personal.subconsult;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubConsultActivity_ViewBinder implements ViewBinder<SubConsultActivity> {
    @Override public Unbinder bind(Finder finder, SubConsultActivity target, Object source) {
        return new SubConsultActivity_ViewBinding<>(target, finder, source);
    }
}
