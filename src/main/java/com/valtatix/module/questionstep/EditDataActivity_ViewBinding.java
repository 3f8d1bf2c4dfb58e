/*
 * Attaches EditDataActivity's form views and routes their taps to its setClick. The constructor
 * looks up each view by id in source through the Finder and stores it in the activity's field. The
 * six clickable views are also kept in private fields and given one shared listener. unbind later
 * nulls the activity's fields and detaches those listeners from the kept views. Every lookup is a
 * required one, so a missing id fails at bind time.
 */
package com.valtatix.module.questionstep;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;
import com.valtatix.widget.materialdesign.CheckBox;

/**
 * Binds the member form's fields (ids from EditDataActivity's @BindView annotations); the send
 * button, both sex boxes and the relation, date and city rows call setClick, which switches on
 * the view id.
 */
public class EditDataActivity_ViewBinding<T extends EditDataActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the listener from the same view object; the five view fields below
     * serve the same purpose for the other clickable views.
     */
    private View viewBtnSend;
    private View viewCheckBox;
    private View viewCheckBox1;
    private View viewTvRelation;
    private View viewTvDate;
    private View viewTvCity;

    public EditDataActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        // One listener serves all six views, and setClick tells them apart by view id.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        };
        View view;
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.etname = finder.findRequiredViewAsType(source, R.id.ed_name, "field 'etname'", EditText.class);
        // findRequiredView plus castView is used here instead of findRequiredViewAsType because
        // the untyped view is also kept for listener removal; the description names both the field
        // and the method for error messages.
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnsend' and method 'setClick'");
        target.btnsend = finder.castView(view, R.id.btn_send, "field 'btnsend'", Button.class);
        viewBtnSend = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'setClick'");
        target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        viewCheckBox = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox1' and method 'setClick'");
        target.checkBox1 = finder.castView(view, R.id.checkBox1, "field 'checkBox1'", CheckBox.class);
        viewCheckBox1 = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.tv_relation, "field 'tvrelation' and method 'setClick'");
        target.tvrelation = finder.castView(view, R.id.tv_relation, "field 'tvrelation'", TextView.class);
        viewTvRelation = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvdate' and method 'setClick'");
        target.tvdate = finder.castView(view, R.id.tv_date, "field 'tvdate'", TextView.class);
        viewTvDate = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvcity' and method 'setClick'");
        target.tvcity = finder.castView(view, R.id.tv_city, "field 'tvcity'", TextView.class);
        viewTvCity = view;
        view.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        // target is read before super.unbind(), which clears the stored reference.
        T target = this.target;
        super.unbind();

        // Clearing these stops the activity from holding the views once it is unbound.
        target.mToolbar = null;
        target.btnsend = null;
        target.etname = null;
        target.checkBox = null;
        target.checkBox1 = null;
        target.tvrelation = null;
        target.tvdate = null;
        target.tvcity = null;

        // Each listener is detached so the view no longer calls setClick on this target. unbind
        // should run only once, because a second call would find these fields already null.
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
        viewCheckBox.setOnClickListener(null);
        viewCheckBox = null;
        viewCheckBox1.setOnClickListener(null);
        viewCheckBox1 = null;
        viewTvRelation.setOnClickListener(null);
        viewTvRelation = null;
        viewTvDate.setOnClickListener(null);
        viewTvDate = null;
        viewTvCity.setOnClickListener(null);
        viewTvCity = null;
    }
}
