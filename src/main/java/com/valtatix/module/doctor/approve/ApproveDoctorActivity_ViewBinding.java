/*
 * Wires the approve-doctor screen's views to an ApproveDoctorActivity. The constructor looks up
 * each view by resource id, stores it in the activity's fields and attaches click listeners that
 * forward to the activity; unbind later undoes both. The base binding is invoked first in each
 * direction. Eleven clickable views are kept in this class's own fields so that unbind can detach
 * their listeners. The constructor must run before unbind, and unbind only once, since it
 * dereferences those fields and then clears them.
 */
package com.valtatix.module.doctor.approve;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.materialdesign.CheckBox;

/**
 * The type parameter lets the same binding serve ApproveDoctorActivity subclasses, and target is
 * inherited from the base binding.
 */
public class ApproveDoctorActivity_ViewBinding<T extends ApproveDoctorActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these fields keeps one clicked view only so unbind can clear its listener; nothing
     * else reads them.
     */
    private View view2131297366;
    private View view2131297438;
    private View view2131297439;
    private View view2131299857;
    private View view2131299886;
    private View view2131299942;
    private View view2131299882;
    private View view2131299356;
    private View view2131298079;
    private View view2131298080;
    private View view2131296351;

    /**
     * target is final because every anonymous listener below captures it and calls back into it at
     * click time.
     */
    public ApproveDoctorActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        // Required lookups fail immediately when the id is absent from the layout, and the quoted
        // string names the field in that failure.
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        View view;
        // The view is fetched untyped first and cast separately because it serves two roles: the
        // typed field on the activity and the untyped holder kept for unbind.
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnsend' and method 'setClick'");
        target.btnsend = finder.castView(view, R.id.btn_send, "field 'btnsend'", Button.class);
        view2131297366 = view;
        // Clicks pass through a debouncing listener before reaching setClick. That method receives
        // the clicked view and must branch on its id, since ten views share it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'setClick'");
        target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        view2131297438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox1' and method 'setClick'");
        target.checkBox1 = finder.castView(view, R.id.checkBox1, "field 'checkBox1'", CheckBox.class);
        view2131297439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        // Fields without a click handler are bound by type alone and get no holder field, as there
        // is no listener to remove later.
        target.et = finder.findRequiredViewAsType(source, R.id.ed_content, "field 'et'", EditText.class);
        target.ivlicense = finder.findRequiredViewAsType(source, R.id.iv_license, "field 'ivlicense'", ImageView.class);
        target.ivtitlecert = finder.findRequiredViewAsType(source, R.id.iv_titlecert, "field 'ivtitlecert'", ImageView.class);
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvcity' and method 'setClick'");
        target.tvcity = finder.castView(view, R.id.tv_city, "field 'tvcity'", TextView.class);
        view2131299857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_keshi, "field 'tvks' and method 'setClick'");
        target.tvks = finder.castView(view, R.id.tv_keshi, "field 'tvks'", TextView.class);
        view2131299886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_zhicheng, "field 'tv_zhicheng' and method 'setClick'");
        target.tv_zhicheng = finder.castView(view, R.id.tv_zhicheng, "field 'tv_zhicheng'", TextView.class);
        view2131299942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital' and method 'setClick'");
        target.tv_hospital = finder.castView(view, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
        view2131299882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        target.etname = finder.findRequiredViewAsType(source, R.id.name, "field 'etname'", EditText.class);
        target.etworktime = finder.findRequiredViewAsType(source, R.id.work_time, "field 'etworktime'", EditText.class);
        // The next three views are bound only for their clicks. The activity gets no field for
        // them, so setClick can identify them only through the id of the view it is passed.
        view = finder.findRequiredView(source, R.id.root, "method 'setClick'");
        view2131299356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add_license, "method 'setClick'");
        view2131298079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add_titlecert, "method 'setClick'");
        view2131298080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        // This button alone calls onViewClicked, which takes no argument, so it bypasses
        // setClick's id dispatch.
        view = finder.findRequiredView(source, R.id.add_hospital_button, "method 'onViewClicked'");
        view2131296351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the fields below are still
        // cleared on the activity whatever the base class does with its own reference.
        T target = this.target;
        super.unbind();

        // Clearing the fields stops the activity from holding views after unbinding; any later use
        // of them in the activity finds null.
        target.mToolbar = null;
        target.btnsend = null;
        target.checkBox = null;
        target.checkBox1 = null;
        target.et = null;
        target.ivlicense = null;
        target.ivtitlecert = null;
        target.tvcity = null;
        target.tvks = null;
        target.tv_zhicheng = null;
        target.tv_hospital = null;
        target.etname = null;
        target.etworktime = null;

        // Each listener is detached before its holder is nulled. The anonymous listeners capture
        // the activity, so leaving them on the views would keep that activity reachable through
        // them.
        view2131297366.setOnClickListener(null);
        view2131297366 = null;
        view2131297438.setOnClickListener(null);
        view2131297438 = null;
        view2131297439.setOnClickListener(null);
        view2131297439 = null;
        view2131299857.setOnClickListener(null);
        view2131299857 = null;
        view2131299886.setOnClickListener(null);
        view2131299886 = null;
        view2131299942.setOnClickListener(null);
        view2131299942 = null;
        view2131299882.setOnClickListener(null);
        view2131299882 = null;
        view2131299356.setOnClickListener(null);
        view2131299356 = null;
        view2131298079.setOnClickListener(null);
        view2131298079 = null;
        view2131298080.setOnClickListener(null);
        view2131298080 = null;
        view2131296351.setOnClickListener(null);
        view2131296351 = null;
    }
}
