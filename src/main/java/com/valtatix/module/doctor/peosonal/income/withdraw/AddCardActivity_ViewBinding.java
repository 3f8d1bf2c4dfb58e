/*
 * Links AddCardActivity's annotated fields and click method to its views. The constructor looks up
 * each id through the Finder, fails if a required view is absent, and wires the bank label and the
 * add button to setClick. It keeps references to those two clickable views so that unbind can
 * remove their listeners after clearing every bound field.
 */
package com.valtatix.module.doctor.peosonal.income.withdraw;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can clear this view's click listener; btnAddCardView works the same way.
   */
  private View bankView;

  private View btnAddCardView;

  public AddCardActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    View view;
    // The bank label is both a field and a click source, so it is looked up once, cast for the
    // field, then given a listener.
    view = finder.findRequiredView(source, R.id.bank, "field 'tvbankname' and method 'setClick'");
    target.tvbankname = finder.castView(view, R.id.bank, "field 'tvbankname'", TextView.class);
    bankView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which helps keep a quick double tap
    // on submit from sending the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    target.edarea = finder.findRequiredViewAsType(source, R.id.edit_area, "field 'edarea'", EditText.class);
    target.edcardnum = finder.findRequiredViewAsType(source, R.id.edit_num, "field 'edcardnum'", EditText.class);
    target.edname = finder.findRequiredViewAsType(source, R.id.edit_name, "field 'edname'", EditText.class);
    target.ednum = finder.findRequiredViewAsType(source, R.id.ed_num, "field 'ednum'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_add_card, "field 'btnadd' and method 'setClick'");
    target.btnadd = finder.castView(view, R.id.btn_add_card, "field 'btnadd'", Button.class);
    btnAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before super.unbind(), and the field clearing below uses that copy.
    AddCardActivity target = this.target;
    super.unbind();

    target.toolbar = null;
    target.tvbankname = null;
    target.edarea = null;
    target.edcardnum = null;
    target.edname = null;
    target.ednum = null;
    target.btnadd = null;
    target.recyclerView = null;

    // Listeners are removed before the view references are dropped, so the views stop calling back
    // into the activity.
    bankView.setOnClickListener(null);
    bankView = null;
    btnAddCardView.setOnClickListener(null);
    btnAddCardView = null;
  }
}
