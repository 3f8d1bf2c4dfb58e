/*
 * Lets the binding library build a MessageActivity_ViewBinding for an activity; the returned
 * Unbinder undoes it.
 */
package com.valtatix.module.personal.msg;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageActivity_ViewBinder implements ViewBinder<MessageActivity> {
  @Override public Unbinder bind(Finder finder, MessageActivity target, Object source) {
    return new MessageActivity_ViewBinding<>(target, finder, source);
  }
}
