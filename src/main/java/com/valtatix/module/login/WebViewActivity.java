/*
 * Shows a web page whose address comes from the "url" extra, with a toolbar title picked by the
 * "type" extra. initInjector reads the extras, sets up the WebView and starts loading. initViews
 * then sets the title from type, so initInjector must run first and the views must already be
 * bound.
 */
package com.valtatix.module.login;

import android.net.http.SslError;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.module.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    WebView wb;
    Toolbar mToolbar;
    TextView tvtitle;
    /**
     * If the intent has no "type" extra, getString returns null and type.equals in initViews
     * throws.
     */
    private String type = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.webview;
    }

    @Override
    protected void initInjector() {
        // The intent must carry extras; getExtras() returning null would throw here.
        String url = getIntent().getExtras().getString("url");
        type = getIntent().getExtras().getString("type");

        // JavaScript and mixed-content loading are enabled only on API 21 and later. Older devices
        // keep the WebView defaults, with JavaScript off.
        if (Build.VERSION.SDK_INT >= 21) {
            wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            wb.getSettings().setJavaScriptEnabled(true);
        }
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load of any page with a certificate error instead of
                // proceeding.
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself. Any other
                // scheme, such as "tel:", returns true and nothing opens.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                return true;
            }
        });

        wb.loadUrl(url);
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true);
        // Types 1 to 3 use fixed titles (registration agreement, service agreement, coin rules).
        // Types 4 and 5 take the "name" extra, and any other type leaves the title unchanged.
        if (type.equals("1")) {
            tvtitle.setText("注册协议");
        } else if (type.equals("2")) {
            tvtitle.setText("服务协议");
        } else if (type.equals("3")) {
            tvtitle.setText("金币规则");
        } else if (type.equals("4")) {
            tvtitle.setText(getIntent().getExtras().getString("name"));
        }else if (type.equals("5")){
            tvtitle.setText(getIntent().getExtras().getString("name"));
        }
    }
    @Override
    protected void updateViews(boolean isRefresh) {

    }
}
