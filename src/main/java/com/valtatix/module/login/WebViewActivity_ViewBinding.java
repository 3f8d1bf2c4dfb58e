/*
 * Assigns the web view, toolbar and title views to WebViewActivity's fields after the base
 * binding, and nulls them again on unbind. wb must be bound before initInjector uses it.
 */
package com.valtatix.module.login;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends BaseActivity_ViewBinding<T> {
  public WebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each lookup throws if the id is missing or has another type, so the layout must contain all
    // three views.
    target.wb = finder.findRequiredViewAsType(source, R.id.webview, "field 'wb'", WebView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.tvtitle = finder.findRequiredViewAsType(source, R.id.title, "field 'tvtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = (WebViewActivity) this.target;

    super.unbind();

    target.wb = null;
    target.mToolbar = null;
    target.tvtitle = null;
  }
}
