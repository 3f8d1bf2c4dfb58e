/*
 * Butter Knife binder that delegates BaseFragment view binding to BaseFragment_ViewBinding,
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
public final class BaseFragment_ViewBinder implements ViewBinder<BaseFragment> {
  @Override public Unbinder bind(Finder finder, BaseFragment target, Object source) {
    return new BaseFragment_ViewBinding<>(target, finder, source);
  }
}
