/*
 * Butter Knife binder that delegates BaseActivity view binding to BaseActivity_ViewBinding,
 * passing the target, finder and source.
 */
package com.valtatix.module.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p>
 * 说明: ViewBinding
 */
public final class BaseActivity_ViewBinder implements ViewBinder<BaseActivity> {
  @Override public Unbinder bind(Finder finder, BaseActivity target, Object source) {
    return new BaseActivity_ViewBinding<>(target, finder, source);
  }
}
