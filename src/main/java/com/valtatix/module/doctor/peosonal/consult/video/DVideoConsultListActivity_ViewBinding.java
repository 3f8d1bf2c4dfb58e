/*
 * Looks up the list screen's toolbar, list, title and empty-state views by id and stores them in
 * its fields. It also routes clicks on btnRight to setClick through a debouncing listener. unbind
 * releases both, after which the target's view fields are null.
 */
package com.valtatix.module.doctor.peosonal.consult.video;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class DVideoConsultListActivity_ViewBinding<T extends DVideoConsultListActivity> extends BaseActivity_ViewBinding<T> {
    private View btnRightView;

    public DVideoConsultListActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        // Each required lookup fails at bind time if the id is missing from the layout, so the
        // field is never left null.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
        target.tvname = finder.findRequiredViewAsType(source, R.id.name, "field 'tvname'", TextView.class);
        target.llnodata = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llnodata'", LinearLayout.class);

        View view = finder.findRequiredView(source, R.id.btnRight, "method 'setClick'");
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DVideoConsultListActivity target = this.target;


        super.unbind();

        target.toolbar = null;
        target.recyclerView = null;
        target.tvname = null;
        target.llnodata = null;

        // The listener captures target, so it is removed here; otherwise the view would keep the
        // activity reachable.
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
