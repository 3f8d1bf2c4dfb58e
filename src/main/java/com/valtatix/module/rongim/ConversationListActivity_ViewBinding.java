/*
 * Fills the activity's toolbar field after the base binding has run, and clears that field again
 * on unbind.
 */
package com.valtatix.module.rongim;

import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class ConversationListActivity_ViewBinding<T extends ConversationListActivity> extends BaseActivity_ViewBinding<T> {
  public ConversationListActivity_ViewBinding(T target, Finder finder, Object source) {
    // The base binding runs first, so the base class's fields are bound before this subclass's
    // lookups.
    super(target, finder, source);

    // Throws, naming the field, when tool_bar is absent from the layout or is not a Toolbar.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // Keep the target before the base class clears it
    ConversationListActivity target = (ConversationListActivity) this.target;

    super.unbind();

    // Clearing the field after super.unbind leaves the activity holding no reference to the view
    // once it is unbound.
    target.toolbar = null;
  }
}
