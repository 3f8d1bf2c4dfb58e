/*
 * Wires the choose_doctor screen's views into its activity and detaches them again. The
 * constructor fills the target's toolbar, recyclerView and btnnext fields, then hooks a debounced
 * click listener to the button that calls setClick(); unbind() nulls those fields and removes the
 * listener.
 */
package com.valtatix.module.questionstep.choosedoctor;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

/**
 * Binds the toolbar, the doctor list and the order button of choose_doctor; the button places
 * the order through setClick().
 */
public class ChooseDoctorActivity_ViewBinding<T extends ChooseDoctorActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind() can reach the button after target.btnnext is nulled.
     */
    private View viewBtnNext;

    public ChooseDoctorActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        View view;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
        // The description string names both the field and setClick, so a missing btn_next is
        // reported against both.
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnnext' and method 'setClick'");
        target.btnnext = finder.castView(view, R.id.btn_next, "field 'btnnext'", Button.class);
        viewBtnNext = view;
        // Debouncing drops a quick second tap, so one tap places one order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind(), which may clear this.target.
        T target = this.target;
        super.unbind();

        target.toolbar = null;
        target.recyclerView = null;
        target.btnnext = null;

        // The listener holds the activity, so removing it lets the activity be collected.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
