/*
 * Wires the article detail screen's views into fields of the target activity and sends six
 * clickable views to its single setClick handler, then undoes all of it in unbind. The constructor
 * finds each view through the Finder, casts it where a field needs a concrete type, and keeps a
 * private reference to every view that got a listener. unbind must follow the constructor and run
 * once. It clears every target field, then detaches each stored listener and nulls the reference,
 * so a second call would dereference null views.
 */
package com.valtatix.module.main.artiledetail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleDetailActivity_ViewBinding<T extends ArticleDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The six View fields hold the views that were given click listeners, so that unbind can detach
   * them; nothing else reads them.
   */
  private View view2131298146;

  private View view2131297377;

  private View view2131296383;

  private View view2131297368;

  private View view2131298275;

  private View view2131297353;

  /**
   * The required lookups stop binding with an exception when a view is absent from source, so the
   * layout must contain every view listed here.
   */
  public ArticleDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // view is reused for each clickable view: it is found untyped, cast into a field where one
    // exists, stored, then given a listener.
    View view;
    target.imdoclogo = finder.findRequiredViewAsType(source, R.id.circle_logo, "field 'imdoclogo'", CircleImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.tvname = finder.findRequiredViewAsType(source, R.id.doctor_name, "field 'tvname'", TextView.class);
    target.tvype = finder.findRequiredViewAsType(source, R.id.doctor_type, "field 'tvype'", TextView.class);
    target.tvks = finder.findRequiredViewAsType(source, R.id.doctor_keshi, "field 'tvks'", TextView.class);
    target.tvtime = finder.findRequiredViewAsType(source, R.id.time, "field 'tvtime'", TextView.class);
    target.tvtitle = finder.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvclick = finder.findRequiredViewAsType(source, R.id.click, "field 'tvclick'", TextView.class);
    target.tvlovenum = finder.findRequiredViewAsType(source, R.id.num, "field 'tvlovenum'", TextView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'imageView'", ImageView.class);
    // ivlove, btnfav, attention and btn_share are both typed fields and click targets, so the raw
    // view is found first and cast separately.
    view = finder.findRequiredView(source, R.id.ivlove, "field 'ivlove' and method 'setClick'");
    target.ivlove = finder.castView(view, R.id.ivlove, "field 'ivlove'", ImageView.class);
    view2131298146 = view;
    // Every listener passes the tapped view to setClick, which must tell the views apart by the
    // view it receives. The debouncing base drops a click that arrives while a previous one is
    // still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnfav, "field 'btnfav' and method 'setClick'");
    target.btnfav = finder.castView(view, R.id.btnfav, "field 'btnfav'", Button.class);
    view2131297377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attention, "field 'attention' and method 'setClick'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'", Button.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'setClick'");
    target.btn_share = finder.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
    view2131297368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    target.webContent = finder.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    // ll_kindly and btn_money have no target field, so the stored reference here is the only way
    // unbind can reach their listeners.
    view = finder.findRequiredView(source, R.id.ll_kindly, "method 'setClick'");
    view2131298275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_money, "method 'setClick'");
    view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind, so the clearing below does not read this.target after
    // the base class has run.
    ArticleDetailActivity target = this.target;
    super.unbind();

    target.imdoclogo = null;
    target.toolbar = null;
    target.tvname = null;
    target.tvype = null;
    target.tvks = null;
    target.tvtime = null;
    target.tvtitle = null;
    target.tvclick = null;
    target.tvlovenum = null;
    target.imageView = null;
    target.ivlove = null;
    target.btnfav = null;
    target.attention = null;
    target.btn_share = null;
    target.webContent = null;
    target.recyclerView = null;

    // Removing the listeners releases the anonymous classes, which capture target, so the views no
    // longer hold the activity.
    view2131298146.setOnClickListener(null);
    view2131298146 = null;
    view2131297377.setOnClickListener(null);
    view2131297377 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131298275.setOnClickListener(null);
    view2131298275 = null;
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
  }
}
