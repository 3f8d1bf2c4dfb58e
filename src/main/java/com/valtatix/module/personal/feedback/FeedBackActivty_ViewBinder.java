/*
 * Creates a FeedBackActivty_ViewBinding for the target; the returned Unbinder is what later
 * releases the bound views and the click listener.
 */
package com.valtatix.module.personal.feedback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackActivty_ViewBinder implements ViewBinder<FeedBackActivty> {
  @Override public Unbinder bind(Finder finder, FeedBackActivty target, Object source) {
    return new FeedBackActivty_ViewBinding<>(target, finder, source);
  }
}
