/*
 * Butter Knife entry point that creates a GetMemberActivity_ViewBinding for the activity's views
 * and clicks.
 */
package com.valtatix.module.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GetMemberActivity_ViewBinder implements ViewBinder<GetMemberActivity> {
    @Override public Unbinder bind(Finder finder, GetMemberActivity target, Object source) {
        return new GetMemberActivity_ViewBinding<>(target, finder, source);
    }
}
