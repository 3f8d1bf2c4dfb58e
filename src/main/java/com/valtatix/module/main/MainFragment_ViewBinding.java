/*
 * Binds MainFragment's views and click handler to its layout. The constructor looks up the search
 * field, list and label as required views and stores them on the target, then wires the msg view
 * to target.setClick. unbind clears those fields and the listener, and it relies on msgView having
 * been set by the constructor.
 */
package com.valtatix.module.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseFragment_ViewBinding;

public class MainFragment_ViewBinding<T extends MainFragment> extends BaseFragment_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View msgView;

    public MainFragment_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        // These are required lookups, so a missing id or a view of another type makes the finder
        // fail with a message naming the field.
        target.tvsearch = finder.findRequiredViewAsType(source,
                R.id.search_doctor, "field 'tvsearch'", EditText.class);
        target.mrecyclerList = finder.findRequiredViewAsType(source,
                R.id.recycler_list, "field 'mrecyclerList'", RecyclerView.class);
        target.tvmsg = finder.findRequiredViewAsType(source,
                R.id.tv_label, "field 'tvmsg'", TextView.class);

        View view;
        view = finder.findRequiredView(source, R.id.msg, "method 'setClick'");
        msgView = view;
        // The debouncing listener ignores clicks that come too soon after one it has handled, so a
        // quick double tap calls setClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind so the local still points at the fragment,
        // whatever the base unbind does to its own state.
        T target = this.target;
        super.unbind();

        target.tvsearch = null;
        target.mrecyclerList = null;
        target.tvmsg = null;

        msgView.setOnClickListener(null);
        msgView = null;
    }
}
