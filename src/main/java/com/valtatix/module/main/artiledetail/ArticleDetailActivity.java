/*
 * Shows one article that arrives as a serialized map under the "map" extra. initInjector requests
 * storage permission, copies doctor and share values out of the map and builds the share board.
 * initViews then fills the labels, renders the content HTML in a WebView and sets the follow,
 * favourite and like controls from their 0/1 flags. setClick sends taps to the doctor page, the
 * thanks page, the share board or memberrecordOp. memberrecordOp posts a toggle and redraws the
 * matching control from the reply, or sends the user to login when the session has expired. A
 * loading dialog covers each page load in the WebView.
 */
package com.valtatix.module.main.artiledetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.doctor.details.DoctorDetailsAvtivity;
import com.valtatix.module.home.HomeActivity;
import com.valtatix.module.kindly.KindlyActivity;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ShareListener;
import com.valtatix.utils.SerializableMap;
import com.valtatix.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class ArticleDetailActivity extends BaseActivity {

    ImageView imageView;
    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView tvname;
    TextView tvype;
    TextView tvks;
    TextView tvtime;
    TextView tvtitle;

    WebView webContent;
    Button attention;
    TextView tvclick;
    Button btnfav;
    ImageView ivlove;
    CircleImageView imdoclogo;
    TextView tvlovenum;
    Button btn_share;
    /**
     * Wrapper read from the intent; its map supplies the article, doctor and flag values used by
     * every method below.
     */
    SerializableMap smap;
    private Map<String, Object> map;
    /**
     * String copies of map values. doctor_follow, article_fav and article_love hold the current
     * 0/1 state and are replaced after each successful toggle, so the next tap sends the updated
     * state.
     */
    String rongname, id, did, keshi, hospname, dmid, face, doctor_follow, article_fav, article_love, html;

    /**
     * Receives the outcome of every share started from the board's click callback.
     */
    private UMShareListener mShareListener = new ShareListener();
    private ShareAction mShareAction;

    final String TAG = "SHARE";
    // 分享参数
    private String shareContent = "共享医生";
    private String shareTitle = "科普详情";
    /**
     * Left empty when the map has no attachment, and then the share thumbnail falls back to the
     * logo drawable.
     */
    private String shareImgUrl = "";
    /**
     * Holds the most recent loading dialog; hideDialog sets it back to null after dismissing it.
     */
    private DialogPlus articleWaitDialog;

    @Override
    protected int attachLayoutRes() {
        return R.layout.article_detail_layout;
    }

    @Override
    protected void initInjector() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Only the write permission is checked, but both are requested together; the request is
        // asynchronous and the setup below goes on without waiting for the answer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        initToolBar(toolbar, true);
        // The intent must carry a SerializableMap under "map"; a missing extra yields null and the
        // next line throws, and a wrong type fails the cast.
        smap = (SerializableMap) getIntent().getSerializableExtra("map");

        map = smap.getMap();

        // String.valueOf turns a missing key into the text "null", not null. So an isEmpty check on
        // its own passes over missing keys; the short title and attachment checks also test for null.
        rongname = String.valueOf(map.get("truename"));
        hospname = String.valueOf(map.get("hospname"));
        keshi = String.valueOf(map.get("departname"));
        dmid = String.valueOf(map.get("mid"));
        face = String.valueOf(map.get("face"));

        if (map.get("shorttitle") != null && !TextUtils.isEmpty(String.valueOf(map.get("shorttitle")))) {
            shareTitle = String.valueOf(map.get("shorttitle"));
        }
        // Because this check has no null test, a missing title becomes the text "null" and
        // replaces the default share content.
        if (!TextUtils.isEmpty(String.valueOf(map.get("title")))) {
            shareContent = String.valueOf(map.get("title"));
        }
        if (map.get("attachment") != null && !TextUtils.isEmpty(String.valueOf(map.get("attachment")))) {
            // Every occurrence of the placeholder is replaced, so "__UPLOAD__/a.jpg" becomes
            // "/data/uploadfiles/article/a.jpg".
            shareImgUrl = String.valueOf(map.get("attachment")).replace("__UPLOAD__", "/data/uploadfiles/article");
        }

        id = Utils.formatId(String.valueOf(map.get("id")));
        did = Utils.formatId(String.valueOf(map.get("did")));


        // The board lists two platforms. Its callback reads id and the share fields when a
        // platform is tapped, so it uses the values set earlier in this method.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                String urll = "http://share.example/wap/article/share.html?id=" + id;
                UMWeb web = new UMWeb(urll);
                web.setTitle(shareTitle);
                web.setDescription(shareContent);
                // Uses the bundled logo as the thumbnail when no attachment URL was found.
                if (TextUtils.isEmpty(shareImgUrl)) {
                    UMImage thumb = new UMImage(ArticleDetailActivity.this, R.drawable.logo);
                    web.setThumb(thumb);
                } else {
                    String imgUrl = shareImgUrl;
                    UMImage thumb = new UMImage(ArticleDetailActivity.this, imgUrl);
                    web.setThumb(thumb);
                }
                // A new ShareAction does the actual send to the chosen platform; mShareAction only
                // opens the board.
                new ShareAction(ArticleDetailActivity.this)
                        .withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });
    }

    @Override
    protected void initViews() {
        // Reads map and fields filled in initInjector, so initInjector must run before this
        // method.
        tvname.setText(rongname);
        tvype.setText(String.valueOf(map.get("posname")));
        tvks.setText(keshi);
        tvtime.setText(String.valueOf(map.get("addtime")));
        tvtitle.setText(String.valueOf(map.get("title")));
        // If the content key is missing, the WebView shows the literal text "null".
        html = String.valueOf(map.get("content"));

        initWebView(html);

        // The read count goes through formatId, like the ids, and is appended to the read label.
        tvclick.setText("阅读" + Utils.formatId(String.valueOf(map.get("click"))));
        tvlovenum.setText(Utils.formatId(String.valueOf(map.get("lovenum"))));

        doctor_follow = Utils.formatId(String.valueOf(map.get("doctor_follow")));
        article_fav = Utils.formatId(String.valueOf(map.get("article_fav")));
        article_love = Utils.formatId(String.valueOf(map.get("article_love")));

        // Only "1" and "0" change a control; any other flag value leaves the background or image
        // from the layout.
        if (article_fav.equals("1")) {
            btnfav.setBackgroundDrawable(getResources().getDrawable(R.drawable.article_w));
        } else if (article_fav.equals("0")) {
            btnfav.setBackgroundDrawable(getResources().getDrawable(R.drawable.docsc));
        }
        if (article_love.equals("1")) {
            ivlove.setImageDrawable(getResources().getDrawable(R.drawable.index2_46));
        } else if (article_love.equals("0")) {
            ivlove.setImageDrawable(getResources().getDrawable(R.drawable.index2_49));
        }

        if (doctor_follow.equals("1")) {
            attention.setBackgroundDrawable(getResources().getDrawable(R.drawable.tex_g_shape));
            attention.setText("已关注");
        } else if (doctor_follow.equals("0")) {
            attention.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_o_shape));
            attention.setText("关注");
        }

        // Loads the doctor's face URL into the round avatar, using the display options from
        // getnroptions.
        ImageLoader.getInstance().displayImage(face, imdoclogo, getnroptions());

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    private void initWebView(String htm) {
        // Does nothing when the WebView field is null.
        if (webContent != null) {
            WebSettings wSet = webContent.getSettings();
            // A wide viewport with overview mode scales the page to the screen width, and
            // SINGLE_COLUMN lays the content out in one column.
            wSet.setUseWideViewPort(true);
            wSet.setLoadWithOverviewMode(true);
            wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Cached resources are used whenever present, even if stale; the network is used only
            // on a cache miss.
            wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            wSet.setTextZoom(250); // 页面字体的缩放百分比
            webContent.setFocusable(false);
            // With a null base URL the page loads as about:blank, so relative paths in the content
            // have no site to resolve against.
            webContent.loadDataWithBaseURL(null, htm, "text/html", "UTF-8", null);
            webContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Links open inside this WebView instead of going to another app; returning
                    // true marks the request as handled here.
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // A new dialog is built on every page start. Any earlier one is closed first,
                    // and only the latest is kept in articleWaitDialog.
                    hideDialog();
                    showArtDialog();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Closes the dialog that onPageStarted opened for this load.
                    hideDialog();
                }
            });
        }
    }


    private void showArtDialog() {
        // Inflated without a parent; the wrap-content sizes set below decide the dialog's size.
        View artDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_art, null);
        final AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) artDialogView.findViewById(R.id.art_loading_view);
        avLoadingIndicatorView.show();
        // The dialog is not cancelable, so back presses and outside taps leave it open, and
        // hideDialog is what closes it.
        articleWaitDialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(artDialogView))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.black)
                .setCancelable(false)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Stops the indicator's animation when the dialog goes away.
                        if (avLoadingIndicatorView.isShown()) {
                            avLoadingIndicatorView.hide();
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        articleWaitDialog.show();
    }


    @SuppressWarnings("deprecation")
    public void setClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_money:
                intent = new Intent(this, DoctorDetailsAvtivity.class);
                intent.putExtra("id", did);

                startActivity(intent);
                break;
            case R.id.attention://关注
                // The current flag is sent as iscancel, and the reply carries the new value that
                // redraws the button.
                memberrecordOp("follow", did, doctor_follow);
                break;
            case R.id.ll_kindly://感谢
                intent = new Intent(this, KindlyActivity.class);
                intent.putExtra("did", did);
                intent.putExtra("dmid", dmid);
                intent.putExtra("rongname", rongname);
                intent.putExtra("hospname", hospname);
                intent.putExtra("keshi", keshi);
                intent.putExtra("face", face);
                intent.putExtra("typeid", "3");
                intent.putExtra("itemid", id);
                startActivity(intent);
                break;
            case R.id.btnfav://收藏
                memberrecordOp("fav", id, article_fav);
                break;
            case R.id.ivlove://赞
                memberrecordOp("love", id, article_love);
                break;
            case R.id.btn_share:
                // Opens the board built in initInjector; the share itself starts in the board's
                // click callback.
                mShareAction.open();
                break;
        }
    }

    //关注、收藏、点赞接口
    @SuppressWarnings("deprecation")
    public void memberrecordOp(final String action, final String id, final String iscancel) {
        Map<String, String> xmap = new HashMap<>();
        xmap.put("appkey", Utils.appKey("memberrecord/op"));
        xmap.put("apptime", DataCenter.getInstance().getTimeMillis());
        xmap.put("appid", ConstantGloble.APPid);
        xmap.put("session_mid", UserInstance.session_mid);
        xmap.put("session_mtoken", UserInstance.session_mtoken);
        xmap.put("action", action);
        xmap.put("id", id);
        xmap.put("iscancel", iscancel);
        // No scheduler is set in this method, and onNext touches views, so it depends on the
        // returned observable delivering on the main thread.
        RetrofitService.memberrecordOp(xmap).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CommonResponse response) {
                // A success needs both success "true" and code "200"; then only the control that
                // matches action is redrawn from the reply.
                if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                    // Unchecked cast: the reply data must be a map that holds the flag key for the
                    // action that was sent.
                    Map<String, Object> bookMarkMap = (Map<String, Object>) response.getData();
                    if (action.equals("follow")) {
                        doctor_follow = Utils.formatId(String.valueOf(bookMarkMap.get("doctor_follow")));
                        if (doctor_follow.equals("1")) {
                            attention.setBackgroundDrawable(getResources().getDrawable(R.drawable.tex_g_shape));
                            attention.setText("已关注");
                        } else if (doctor_follow.equals("0")) {
                            attention.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_o_shape));
                            attention.setText("关注");
                        }
                    } else if (action.equals("fav")) {
                        article_fav = Utils.formatId(String.valueOf(bookMarkMap.get("article_fav")));
                        if (article_fav.equals("1")) {
                            btnfav.setBackgroundDrawable(getResources().getDrawable(R.drawable.article_w));
                        } else if (article_fav.equals("0")) {
                            btnfav.setBackgroundDrawable(getResources().getDrawable(R.drawable.docsc));
                        }
                    } else if (action.equals("love")) {
                        // A like reply also carries the new lovenum, which replaces the count on
                        // screen.
                        article_love = Utils.formatId(String.valueOf(bookMarkMap.get("article_love")));
                        tvlovenum.setText(Utils.formatId(String.valueOf(bookMarkMap.get("lovenum"))));
                        if (article_love.equals("1")) {
                            ivlove.setImageDrawable(getResources().getDrawable(R.drawable.index2_46));
                        } else if (article_love.equals("0")) {
                            ivlove.setImageDrawable(getResources().getDrawable(R.drawable.index2_49));
                        }
                    }
                } else if (response.getCode().equals("30011")) {
                    UserInstance.clearData(ArticleDetailActivity.this);
                    UserInstance.readData(ArticleDetailActivity.this);
                    Intent intent = new Intent(ArticleDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    // HomeActivity.getInstance must return a live instance here, or this line
                    // throws.
                    HomeActivity.getInstance().finish();
                }
            }
        });
    }

    /**
     * Dismisses and forgets the dialog only while it is showing; a dialog that exists but is not
     * showing stays referenced.
     */
    private void hideDialog() {
        if (articleWaitDialog != null && articleWaitDialog.isShowing()) {
            articleWaitDialog.dismiss();
            articleWaitDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (webContent != null) {
            // The page and history are cleared before the view is detached and destroyed, so the
            // loaded content is dropped first.
            webContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webContent.clearHistory();
            ((ViewGroup) webContent.getParent()).removeView(webContent);
            webContent.destroy();
            webContent = null;
        }
        super.onDestroy();
        // Closes any loading dialog still open, for example when a page had not finished loading
        // when the screen closed.
        hideDialog();
    }


    /**
     * Html.ImageGetter that returns an empty LevelListDrawable at once and fills it later when the
     * image loader delivers the bitmap. It then sets the container's text again so the image is
     * laid out.
     */
    public class MImageGetter implements Html.ImageGetter {
        Context context;
        /**
         * 此textview用于更新内容
         */
        TextView container;

        public MImageGetter(TextView t, Context context) {
            this.context = context;
            this.container = t;
        }

        @Override
        public Drawable getDrawable(String source) {
            // Level 0 has no drawable, so nothing shows until level 1 is added and selected.
            final LevelListDrawable drawable = new LevelListDrawable();
            ImageLoader.getInstance().loadImage(source, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(loadedImage);
                        drawable.addLevel(1, 1, bitmapDrawable);
                        // The width is stretched to the screen while the height stays the bitmap's
                        // own, so a 400x300 bitmap on a 1080-pixel-wide screen is drawn at
                        // 1080x300.
                        drawable.setBounds(0, 0, Utils.getScreenWidth(ArticleDetailActivity.this), loadedImage.getHeight());
                        drawable.setLevel(1);
                        // refresh the TextView by setting its text again
                        container.invalidate();
                        container.setText(container.getText());
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

            return drawable;
        }
    }
}
