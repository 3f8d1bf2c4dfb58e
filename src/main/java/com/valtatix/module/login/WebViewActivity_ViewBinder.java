/*
 * Butter Knife entry point that builds the WebViewActivity_ViewBinding for a target and returns it
 * as the Unbinder that later releases the views.
 */
package com.valtatix.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewActivity_ViewBinder implements ViewBinder<WebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, WebViewActivity target, Object source) {
    return new WebViewActivity_ViewBinding<>(target, finder, source);
  }
}
