package com.valtatix.module.personal.mykindly;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the Butter Knife binding for the activity, delegating each bind call to a new
 * MyKindlyActivity_ViewBinding that fills its view fields.
 */
public final class MyKindlyActivity_ViewBinder implements ViewBinder<MyKindlyActivity> {
    @Override
    public Unbinder bind(Finder finder, MyKindlyActivity target, Object source) {
        return new MyKindlyActivity_ViewBinding<>(target, finder, source);
    }
}
