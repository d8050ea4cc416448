/*
 * Shows a web page, whose URL comes from a string resource, in a WebView and swaps it for a
 * placeholder layout when loading fails. onCreateOk binds the views, installs the WebView clients
 * and settings through config(), and then loads the URL. The WebViewClient switches visibility
 * between the WebView and llPlaceHolder. The loadedError flag is shared between its error and
 * finish callbacks, so a page that finishes after an error keeps the placeholder on screen. Each
 * placeholder's retry click clears the flag and reloads the failing URL, but only when NetworkUtil
 * reports a network.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.R2;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.utils.NetworkUtil;

public class ServiceUseProtocolActivity extends DefaultTitleBarActivity {
    @BindView(R2.id.web_view)
    WebView mWebView;
    @BindView(R2.id.ll_place_holder)
    LinearLayout llPlaceHolder;
    /**
     * Set by onReceivedError and cleared only by a placeholder retry click; while true,
     * onPageFinished leaves the WebView hidden.
     */
    private boolean loadedError = false;

    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        // Binding has to come before config(), which dereferences mWebView and llPlaceHolder and
        // would hit null fields otherwise.
        ButterKnife.bind(this);
        config();
        // The load starts after config(), so the custom WebViewClient already receives the first
        // page's callbacks.
        mWebView.loadUrl(getString(R.string.protocol_url));
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("青禾服务使用协议");
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_service_use_protocol;
    }

    private void config() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires for a page that failed, so without this check the
                // error placeholder would be hidden again straight away.
                if (!loadedError) {
                    mWebView.setVisibility(View.VISIBLE);
                    llPlaceHolder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
                mWebView.setVisibility(View.GONE);
                llPlaceHolder.setVisibility(View.VISIBLE);
                loadedError = true;
                // A host lookup failure gets the no-network placeholder; every other error code
                // gets the generic placeholder with the protocol_loaderr text.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    PlaceHolder.showPlaceHolder4NoNet(llPlaceHolder, new View.OnClickListener() {
                        public void onClick(View view) {
                            // The flag is cleared before the network check, so if a later load
                            // finishes without error, onPageFinished shows the page again.
                            loadedError = false;
                            if (NetworkUtil.isNetworkAvailable(ServiceUseProtocolActivity.this)) {
                                mWebView.loadUrl(failingUrl);
                            }
                        }
                    });
                } else {
                    PlaceHolder.showPlaceHolder(llPlaceHolder, R.string.protocol_loaderr, new View.OnClickListener() {
                        public void onClick(View view) {
                            loadedError = false;
                            if (NetworkUtil.isNetworkAvailable(ServiceUseProtocolActivity.this)) {
                                mWebView.loadUrl(failingUrl);
                            }
                        }
                    });
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Any scheme other than http: or https: (for example tel:) is handed to the system
                // as an ACTION_VIEW intent. Any exception, such as no app handling the scheme, is
                // swallowed. Both branches return true, so the WebView never navigates by itself,
                // and http(s) URLs are loaded explicitly instead.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // setWebContentsDebuggingEnabled exists from KitKat on, and here it is turned on only when
        // the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                WebView.setWebContentsDebuggingEnabled(true);
        }

        mWebView.setWebChromeClient(new WebChromeClient());

        // 设置 WebView 属性，能够执行 JavaScript 脚本
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Removes any Java objects registered under these names, so the scripts enabled above
        // cannot call them.
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);

        newWin(settings);

        // setSavePassword is applied only up to JELLY_BEAN_MR2.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setSavePassword(false);
        }
        settings.setSaveFormData(false);
    }

    /**
     * Lets page scripts open new windows without a user gesture.
     */
    private void newWin(WebSettings settings) {
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
}
