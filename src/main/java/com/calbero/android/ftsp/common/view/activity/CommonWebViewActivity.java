/*
 * Hosts a WebView page whose address, header title and optional more-menu button come from the
 * URL, TITLE and SHOW_MORE intent extras. A URL equal to the purchase_url_init string switches to
 * purchase mode. In that mode a close button replaces the back arrow, and back never walks web
 * history. A purchaseAccessed flag in login_pw_pref records whether the purchase page was reached,
 * so later visits open purchase_url_neigou and show a logout button. Logout clears cache, history,
 * form data and cookies, reloads the initial URL and resets the flag. Load errors swap the page
 * for a retry placeholder, and links that are not http go to other apps.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.util.PopupMenuUtil;
import com.calbero.android.ftsp.common.view.PlaceHolder;

public class CommonWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String SHOW_MORE = "more";
    private static final String TAG = "CommonWebViewActivity";

    WebView protocolWV;
    ImageView backIV;
    ImageView closeIV;
    TextView logoutTV;
    ImageView moreIV;
    TextView titleTV;
    /**
     * Set in onCreate by comparing the start URL with purchase_url_init. It keeps the back arrow
     * hidden and stops back from walking web history.
     */
    boolean isPurchase = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        // initHeader must run before the purchase check below, which uses backIV, closeIV and
        // logoutTV. The intent must carry extras, or the call throws.
        initHeader();
        protocolWV = (WebView) findViewById(R.id.detail_wv);
        Bundle extras = getIntent().getExtras();
        String url = extras.getString(URL);
        if(url.equals(getText(R.string.purchase_url_init))) { // 登录状态
            isPurchase = true;
            backIV.setVisibility(View.GONE);
            closeIV.setVisibility(View.VISIBLE);
            boolean accessed = getSharedPreferences("login_pw_pref", Context.MODE_PRIVATE).getBoolean("purchaseAccessed", false);
            // If an earlier visit reached the purchase page, the initial address is skipped,
            // purchase_url_neigou opens instead, and logout is made available.
            if (accessed) {
                logoutTV.setVisibility(View.VISIBLE);
                url = getText(R.string.purchase_url_neigou).toString();
            }
        }

        protocolWV.loadUrl(url);
        protocolWV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reaching any address that contains purchase_url marks the purchase page as
                // accessed, and onCreate reads that flag on the next launch.
                if (url.contains(getText(R.string.purchase_url))) {
                    logoutTV.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = getSharedPreferences("login_pw_pref", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("purchaseAccessed", true);
                    editor.apply();
                }
                if(isPurchase) {
                    backIV.setVisibility(View.GONE);
                    closeIV.setVisibility(View.VISIBLE);
                } else {
                    // Outside purchase mode the close button appears only once there is history to
                    // go back through.
                    if(protocolWV.canGoBack()) {
                        closeIV.setVisibility(View.VISIBLE);
                    } else {
                        closeIV.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                // The WebView is hidden behind a placeholder. Code -2 is
                // WebViewClient.ERROR_HOST_LOOKUP and gets the no-network placeholder; any other
                // code gets the protocol_loaderr message. Both placeholders retry by reloading
                // failingUrl and showing the WebView again.
                protocolWV.setVisibility(View.GONE);
                if (errorCode == -2) {
                    PlaceHolder.showPlaceHolder4NoNet((LinearLayout) findViewById(R.id.webview_ll), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            protocolWV.loadUrl(failingUrl);
                            protocolWV.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    PlaceHolder.showPlaceHolder((LinearLayout) findViewById(R.id.webview_ll), R.string.protocol_loaderr, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            protocolWV.loadUrl(failingUrl);
                            protocolWV.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and https are offered to other apps through ACTION_VIEW,
                // and returning true stops the WebView from loading them. If no app can open the
                // link, the exception is swallowed and nothing happens.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Log.i(TAG, "shouldOverrideUrlLoading: " + url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // do nothing
                    }
                    return true;
                }
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上使用Chrome调试
            // Remote debugging is turned on only for debuggable builds.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        protocolWV.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = protocolWV.getSettings();
        // 以下为js页面自适应代码
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fits the page's width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {// 4.3及以下设置是否保存密码
            webSettings.setSavePassword(false);// 设置不保存密码
        }
        webSettings.setSaveFormData(false);// 设置不保存用户输入数据
    }

    @Override
    public void onClick(View v) {
        if (v == backIV) {
            // Back walks web history first and leaves the activity only when there is none.
            if (protocolWV.canGoBack()) {
                protocolWV.goBack();
            } else {
                onBackPressed();
            }
        }
        if (v == closeIV) {
            onBackPressed();
        }
        if (v == moreIV) {
            PopupMenuUtil.showMenu(v, this);
        }
        if(v == logoutTV) {
            // 清除网页访问记录和缓存
            protocolWV.clearCache(true);
            protocolWV.clearHistory();
            protocolWV.clearFormData();
            // 清除cookies
            clearCookies(this);
            protocolWV.loadUrl(getText(R.string.purchase_url_init).toString());
            logoutTV.setVisibility(View.GONE);
            SharedPreferences.Editor editor = getSharedPreferences("login_pw_pref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("purchaseAccessed", false);
            editor.apply();
        }
    }

    private void initHeader() {
        backIV = (ImageView) findViewById(R.id.back_iv);
        closeIV = (ImageView) findViewById(R.id.close_iv);
        moreIV = (ImageView) findViewById(R.id.more_iv);
        logoutTV = (TextView) findViewById(R.id.logout_tv);
        logoutTV.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.title_tv);
        Bundle extras = getIntent().getExtras();
        titleTV.setText(extras.getString(TITLE));
        // The more button keeps its layout visibility unless SHOW_MORE is true, and only then gets
        // a click listener.
        boolean showMore = extras.getBoolean(SHOW_MORE, false);
        if(showMore) {
            moreIV.setVisibility(View.VISIBLE);
            moreIV.setOnClickListener(this);
        }
        backIV.setOnClickListener(this);
        closeIV.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In purchase mode back skips web history and falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && protocolWV.canGoBack() && !isPurchase) {
            protocolWV.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 清除cookie缓存
     */
    @SuppressWarnings("deprecation")
    public void clearCookies(Context context) {
        // From API 22 cookies are removed asynchronously and flush persists the change. Older
        // versions do the removal inside a CookieSyncManager sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
