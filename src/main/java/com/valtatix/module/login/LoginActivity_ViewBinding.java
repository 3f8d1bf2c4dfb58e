/*
 * Looks up the login screen's views in the source through the Finder, assigns them to the
 * activity's fields and sends clicks on the login button, forget text and register text to
 * setOnclik. Every lookup is a required one, so a missing id fails while the constructor runs
 * rather than later. The three clickable views are kept in fields so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.valtatix.module.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

//这个类由ButterKnife插件自动生成，用于使用ButterKnife初始化当前Activity的各种UI控件
public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View view2131297351;
    private View view2131299947;
    private View view2131299275;

    @UiThread
    public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
        // The base binding runs first, then the views of this screen.
        super(target, finder, source);

        View view;
        view = finder.findRequiredView(source, R.id.btn_login, "field 'brnLogin' and method 'setOnclik'");
        target.brnLogin = finder.castView(view, R.id.btn_login, "field 'brnLogin'", Button.class);
        view2131297351 = view;
        // DebouncingOnClickListener ignores repeated taps and forwards the tapped view, so
        // setOnclik can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnclik(p0);
            }
        });
        // The two inputs and the toolbar are typed lookups with no listener.
        target.etmobile = finder.findRequiredViewAsType(source, R.id.edittext_mobile, "field 'etmobile'", EditText.class);
        target.etpsw = finder.findRequiredViewAsType(source, R.id.pass, "field 'etpsw'", EditText.class);
        view = finder.findRequiredView(source, R.id.tvforget, "field 'tvforget' and method 'setOnclik'");
        target.tvforget = finder.castView(view, R.id.tvforget, "field 'tvforget'", TextView.class);
        view2131299947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnclik(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.regest, "field 'tvregest' and method 'setOnclik'");
        target.tvregest = finder.castView(view, R.id.regest, "field 'tvregest'", TextView.class);
        view2131299275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnclik(p0);
            }
        });
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind, so its fields can still be cleared
        // afterwards.
        T target = this.target;

        super.unbind();
        target.brnLogin = null;
        target.etmobile = null;
        target.etpsw = null;
        target.tvforget = null;
        target.tvregest = null;
        target.mToolbar = null;

        // The listeners are removed from the kept views so those views no longer reach the
        // activity.
        view2131297351.setOnClickListener(null);
        view2131297351 = null;
        view2131299947.setOnClickListener(null);
        view2131299947 = null;
        view2131299275.setOnClickListener(null);
        view2131299275 = null;
    }
}
