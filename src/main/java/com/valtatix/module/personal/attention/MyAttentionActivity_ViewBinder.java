/*
 * Binds a MyAttentionActivity by building its view binding, which also serves as the returned
 * Unbinder.
 */
package com.valtatix.module.personal.attention;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAttentionActivity_ViewBinder implements ViewBinder<MyAttentionActivity> {
  @Override
  public Unbinder bind(Finder finder, MyAttentionActivity target, Object source) {
    return new MyAttentionActivity_ViewBinding<>(target, finder, source);
  }
}
