/*
 * Binds the personal-center fragment's views to fields of the target and routes clicks from
 * sixteen views to the target's single setOnclick handler. The constructor looks each view up by
 * resource id in the given source. It stores seven of them in target fields and keeps a private
 * reference to every clickable view. Each clickable view gets its own debouncing listener that
 * forwards the clicked view itself, so the handler receives which one was tapped. unbind reverses
 * this: it clears the target's fields, detaches every listener and drops the private references,
 * which ends the listeners' hold on the target.
 */
package com.valtatix.module.personal;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the listener from the same view; there is one per clickable
   * view, including the three that are also target fields.
   */
  private View btnMoneyClick;
  private View logoClick;
  private View jiSosClick;
  private View btnSetClick;
  private View personzToDocClick;
  private View personEnshrineClick;
  private View zixunlistClick;
  private View msgClick;
  private View btnSignInClick;
  private View mykindlyClick;
  private View attentionClick;
  private View feedbackClick;
  private View jtlistClick;
  private View codeClick;
  private View memberClick;
  private View callClick;

  /**
   * target is final because every anonymous listener captures it. Each findRequiredView call fails
   * if the id is absent from source, and the description string names the field or method in that
   * failure. A layout missing any one of these ids therefore makes the whole constructor fail.
   */
  public PersonalFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The lookup result is assigned to view inside the call, so the same reference is both cast
    // into the field and saved for later listener removal; castView checks that it is a Button.
    target.btnmoney = finder.castView(view = finder.findRequiredView(source, R.id.btn_money, "field 'btnmoney' and method 'setOnclick'"), R.id.btn_money, "field 'btnmoney'", Button.class);
    btnMoneyClick = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables clicks, so a
    // quick double tap normally reaches setOnclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // The logo must be a CircleImageView; castView rejects any other type found at that id.
    target.ivlogo = finder.castView(view = finder.findRequiredView(source, R.id.logo, "field 'ivlogo' and method 'setOnclick'"), R.id.logo, "field 'ivlogo'", CircleImageView.class);
    logoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // These four views only get fields and no listener, so they have no click reference and unbind
    // just nulls them.
    target.tv = finder.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tv'", TextView.class);
    target.tvmsg = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tvmsg'", TextView.class);
    target.sysTipCount = finder.findRequiredViewAsType(source, R.id.sys_tip_count, "field 'sysTipCount'", TextView.class);
    target.sysTipLine = finder.findRequiredViewAsType(source, R.id.sys_tip_line, "field 'sysTipLine'", LinearLayout.class);
    target.jiSos = finder.castView(view = finder.findRequiredView(source, R.id.ji_sos, "field 'jiSos' and method 'setOnclick'"), R.id.ji_sos, "field 'jiSos'", RelativeLayout.class);
    jiSosClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // From here on the views are clickable only: the target gets no field for them, and the local
    // view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.btn_set, "method 'setOnclick'");
    btnSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personz_to_doc, "method 'setOnclick'");
    personzToDocClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.person_enshrine, "method 'setOnclick'");
    personEnshrineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zixunlist, "method 'setOnclick'");
    zixunlistClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msg, "method 'setOnclick'");
    msgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign_in, "method 'setOnclick'");
    btnSignInClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mykindly, "method 'setOnclick'");
    mykindlyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention, "method 'setOnclick'");
    attentionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "method 'setOnclick'");
    feedbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jtlist, "method 'setOnclick'");
    jtlistClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.code, "method 'setOnclick'");
    codeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member, "method 'setOnclick'");
    memberClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call, "method 'setOnclick'");
    callClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  /**
   * Must run at most once: the click references are used without a null check and are set to null
   * here, so a second call would throw.
   */
  @Override
  public void unbind() {
    T target = this.target;

    // The base binding is unbound first; the local copy taken above keeps this target reachable
    // for the clearing that follows.
    super.unbind();

    target.btnmoney = null;
    target.ivlogo = null;
    target.tv = null;
    target.tvmsg = null;
    target.sysTipCount = null;
    target.sysTipLine = null;
    target.jiSos = null;

    // Removing each listener before dropping the reference ends that listener's capture of target,
    // so the view no longer keeps the fragment reachable.
    btnMoneyClick.setOnClickListener(null);
    btnMoneyClick = null;
    logoClick.setOnClickListener(null);
    logoClick = null;
    jiSosClick.setOnClickListener(null);
    jiSosClick = null;
    btnSetClick.setOnClickListener(null);
    btnSetClick = null;
    personzToDocClick.setOnClickListener(null);
    personzToDocClick = null;
    personEnshrineClick.setOnClickListener(null);
    personEnshrineClick = null;
    zixunlistClick.setOnClickListener(null);
    zixunlistClick = null;
    msgClick.setOnClickListener(null);
    msgClick = null;
    btnSignInClick.setOnClickListener(null);
    btnSignInClick = null;
    mykindlyClick.setOnClickListener(null);
    mykindlyClick = null;
    attentionClick.setOnClickListener(null);
    attentionClick = null;
    feedbackClick.setOnClickListener(null);
    feedbackClick = null;
    jtlistClick.setOnClickListener(null);
    jtlistClick = null;
    codeClick.setOnClickListener(null);
    codeClick = null;
    memberClick.setOnClickListener(null);
    memberClick = null;
    callClick.setOnClickListener(null);
    callClick = null;
  }
}
