/*
 * Binds DFaceConsultListActivity's views in Butter Knife style. The constructor looks up five
 * views by id into the activity's fields and gives each of four clickable views a listener that
 * forwards to setClick. The clickable views are kept in fields so that unbind can detach their
 * listeners, then drop them along with the activity's view fields.
 */
package com.valtatix.module.doctor.peosonal.consult.facetoface;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

public class DFaceConsultListActivity_ViewBinding<T extends DFaceConsultListActivity> extends BaseActivity_ViewBinding<T> {
    private View btnRightView;
    private View textViewGaodeView;
    private View textViewBaiduView;
    private View textViewRouteView;

    public DFaceConsultListActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);


        // Each required lookup throws an exception quoting the field description when the layout
        // has no view with that id or the view has another type.
        target.toolbar = finder.findRequiredViewAsType(source,
                R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = finder.findRequiredViewAsType(source,
                R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
        target.tvname = finder.findRequiredViewAsType(source,
                R.id.name, "field 'tvname'", TextView.class);
        target.llnodata = finder.findRequiredViewAsType(source,
                R.id.ll_no_data, "field 'llnodata'", LinearLayout.class);
        target.linearlayout_map_list = finder.findRequiredViewAsType(source,
                R.id.linearlayout_map_list, "field 'linearlayout_map_list'", LinearLayout.class);

        View view;
        view = finder.findRequiredView(source, R.id.btnRight, "method 'setClick'");
        // DebouncingOnClickListener drops further taps until the main thread re-enables clicks, so
        // a quick double tap reaches setClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        // Kept only so unbind can remove this listener.
        this.btnRightView = view;

        view = finder.findRequiredView(source, R.id.textView_gaode, "method 'setClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        this.textViewGaodeView = view;
        view = finder.findRequiredView(source, R.id.textView_baidu, "method 'setClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        this.textViewBaiduView = view;
        view = finder.findRequiredView(source, R.id.textView_route, "method 'setClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        this.textViewRouteView = view;
    }

    /**
     * Runs the base unbind first, then clears the five view fields and removes each click
     * listener, so the views no longer call into the activity.
     */
    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.toolbar = null;
        target.recyclerView = null;
        target.tvname = null;
        target.llnodata = null;
        target.linearlayout_map_list = null;
        this.btnRightView.setOnClickListener(null);
        this.btnRightView = null;
        this.textViewGaodeView.setOnClickListener(null);
        this.textViewGaodeView = null;
        this.textViewBaiduView.setOnClickListener(null);
        this.textViewBaiduView = null;
        this.textViewRouteView.setOnClickListener(null);
        this.textViewRouteView = null;
    }
}
