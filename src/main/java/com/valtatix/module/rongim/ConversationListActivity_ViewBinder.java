/*
 * ButterKnife uses this class to bind a ConversationListActivity: bind creates a
 * ConversationListActivity_ViewBinding, which looks up the views in its constructor and is
 * returned as the Unbinder that later clears them.
 */
package com.valtatix.module.rongim;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationListActivity_ViewBinder
    implements ViewBinder<ConversationListActivity> {
  @Override
  public Unbinder bind(Finder finder, ConversationListActivity target, Object source) {
    return new ConversationListActivity_ViewBinding<>(target, finder, source);
  }
}
