/*
 * Hosts a single WebView page whose URL and title come from the launch bundle, with an optional
 * header map from the intent that is sent on the first load and on every in-app http(s)
 * navigation. onCreateOk wires the views, reads the headers, configures the WebView and loads the
 * page. MyWebViewClient swaps the WebView for a retry placeholder on errors and sends non-web
 * schemes to other apps, while mIsLoadedError stops onPageFinished from showing a failed page
 * again. File uploads start in HarlanWebChromeClient, go through a bottom menu to the camera, the
 * gallery or a runtime permission request, and end in onActivityResult, which must hand a result
 * or null to whichever stored ValueCallback is pending.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.SerializableMap;
import com.calbero.android.ftsp.common.library.photograph.PhotoClipRequest;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.DialogUtil;
import com.calbero.android.ftsp.common.util.PopupWindowUtil;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.Android7Uri;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.PermissionCheckUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle keys shared by startNormalUrl and checkBundleArgs; HEADER is read as an intent extra
     * in initHeader.
     */
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String HEADER = "header";
    /**
     * Request codes that onActivityResult uses to send camera results to takePhotoResult and
     * gallery results to pickPhotoResult; the byte value widens to int in that comparison.
     */
    private static final byte REQ_CODE_CAMERA = 68;
    private static final int REQ_CODE_PHOTO_CLIP = 2;
    /**
     * Output file for camera captures, created once per activity instance; every capture in this
     * instance shares this path, and takePhotoResult reads the image back from it.
     */
    private final File mTempPhotoPath = AppUtil.genInternalTempJpgFile(SysApplication.getInstance());
    /**
     * Pending upload callbacks from the WebView: the single-Uri form is set by the openFileChooser
     * overloads and the array form by onShowFileChooser; the result handlers deliver to whichever
     * is set, and a null value tells the page the pick was cancelled.
     */
    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathCallbacks;
    private TextView mTvTitle;
    private WebView mWvProtocol;
    private String mTitle;
    private String mOriginalUrl;
    private Map<String, String> mHeaderMap;
    private ImageView mIvBack;
    private ImageView mIvClose;
    private UserProfileDataRepos mLoginRepository;
    /**
     * Records whether the permission request came from the camera button (true) or the gallery
     * button (false), so onRequestPermissionsResult can resume the right action once access is
     * granted.
     */
    private boolean mIsTakePic;
    private AlertDialog mPermissionTipsDialog;
    /**
     * 页面加载失败标记，失败时加载完成后不再显示webView
     */
    private boolean mIsLoadedError = false;


    /**
     * 普通的url请求
     *
     * @param context
     * @param title   标题
     * @param url     url
     */
    public static void startNormalUrl(Context context, String title, String url) {
        // Only the title and URL keys are set here; no HEADER entry is added.
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(URL, url);
        ActivityUtil.startIntentBundle(context, CommonWebViewActivity.class, bundle);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected boolean checkBundleArgs(Bundle savedInstanceState) {
        // Both values are read only from the given bundle; with a null bundle the fields keep
        // their current values, which are null on a fresh instance, so the empty check below then
        // returns false.
        if (savedInstanceState != null) {
            mOriginalUrl = savedInstanceState.getString(URL);
            mTitle = savedInstanceState.getString(TITLE);
        }
        if (TextUtils.isEmpty(mOriginalUrl) || TextUtils.isEmpty(mTitle)) {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mLoginRepository = new UserProfileDataReposImpl(this);

        mIvBack = (ImageView) findViewById(R.id.back_iv);
        mIvClose = (ImageView) findViewById(R.id.close_iv);
        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mWvProtocol = (WebView) findViewById(R.id.detail_wv);

        mIvBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        mTvTitle.setText(mTitle);
        //请求头
        initHeader();
        //加载
        config();
        // Runs after config so the clients and settings are in place before the first request; the
        // header map is null when the intent has no HEADER extra.
        mWvProtocol.loadUrl(mOriginalUrl, mHeaderMap);
    }

    private void initHeader() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null and leaves mHeaderMap null.
            SerializableMap serializableMap = (SerializableMap) getIntent().getSerializableExtra(HEADER);
            if (serializableMap != null) {
                mHeaderMap = serializableMap.getMap();
            }
        }
    }

    private void config() {
        // Remote WebView debugging is switched on only when the app is built with the debuggable
        // flag set.
        if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // MyWebViewClient handles load errors and link routing; HarlanWebChromeClient handles
        // JavaScript dialogs and file choosers.
        mWvProtocol.setWebViewClient(new MyWebViewClient());
        mWvProtocol.setWebChromeClient(new HarlanWebChromeClient(this));
        //移除系统注入的js接口
        mWvProtocol.removeJavascriptInterface("accessibility");
        mWvProtocol.removeJavascriptInterface("accessibilityTraversal");
        mWvProtocol.removeJavascriptInterface("searchBoxJavaBridge_");
        WebSettings webSettings = mWvProtocol.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);// 兼容https与http
        webSettings.setAllowFileAccess(true);//允许访问文件
        // Pages loaded from file URLs may not read other files or cross-origin content, even
        // though file access itself is allowed above.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);

        //缩放操作
        webSettings.setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        saveData(webSettings);
        newWin(webSettings);
        webSettings.setSaveFormData(false);//不保存表单数据
    }

    private void showNetworkErrorPlaceHolder(final String url) {
        ViewGroup parent = (ViewGroup) findViewById(R.id.webview_ll);
        // The retry tap reloads only once the network is back; the flag is cleared first so
        // onPageFinished may show the WebView again.
        PlaceHolder.showPlaceHolder4NoNet(parent, v -> {
            if (NetworkUtil.isNetworkAvailable(CommonWebViewActivity.this)) {
                mIsLoadedError = false;
                mWvProtocol.loadUrl(url);
            }
        });
    }

    private void saveData(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setAppCacheEnabled(true);//开启 Application Caches 功能

        // The app's private cache directory holds the WebView application cache.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
    }

    private void newWin(WebSettings webSettings) {
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void onDestroy() {
        if (null != mWvProtocol) {
            // The WebView is detached from its parent before stopLoading and destroy. The field is
            // then set to null, so the client callbacks, which check for null, do nothing after
            // this point.
            mWvProtocol.clearHistory();
            ((ViewGroup) mWvProtocol.getParent()).removeView(mWvProtocol);
            mWvProtocol.stopLoading();
            mWvProtocol.destroy();
            mWvProtocol = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            // The back arrow walks the page history first and leaves the activity only when there
            // is nothing to go back to; going back hides the close button again.
            if (mWvProtocol.canGoBack()) { // 表示按返回键时的操作
                mWvProtocol.goBack();   // 后退
                mIvClose.setVisibility(View.INVISIBLE);
            } else {
                onBackPressed();
            }

        }
        // Close always leaves the activity, whatever the page history.
        if (v == mIvClose) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the back arrow: it is consumed while the WebView has history, and
        // otherwise the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWvProtocol.canGoBack()) {
            // 表示按返回键时的操作
            mWvProtocol.goBack();   // 后退
            mIvClose.setVisibility(View.INVISIBLE);
            return true;    // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 清除cookie
     *
     * @param context
     */
    private void clearCookies(Context context) {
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

    /**
     * Keeps the WebView's visibility in step with load results and decides which URLs stay inside
     * the WebView.
     */
    private final class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also fires after a failed load, so the flag set in onReceivedError
            // keeps the placeholder in front instead of showing the broken page again.
            if (!mIsLoadedError && null != mWvProtocol) {
                mWvProtocol.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            if (null != mWvProtocol) {
                mWvProtocol.setVisibility(View.GONE);
                mIsLoadedError = true;
                // Error codes above -8, or any error while offline, get the no-network
                // placeholder, which retries the failing URL; other codes get the load-error
                // placeholder, which retries the original URL. For example, -2 takes the first
                // branch, while -8 with the network up takes the second.
                if (errorCode > -8 || !NetworkUtil.isNetworkAvailable(mContext)) {
                    showNetworkErrorPlaceHolder(failingUrl);
                } else {
                    final ViewGroup parent = (ViewGroup) findViewById(R.id.webview_ll);
                    PlaceHolder.showPlaceHolder(parent, R.string.protocol_loaderr, v -> {
                        if (NetworkUtil.isNetworkAvailable(CommonWebViewActivity.this)) {
                            mIsLoadedError = false;
                            mWvProtocol.loadUrl(mOriginalUrl);
                        }
                    });
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any http or https link stays inside the WebView and is loaded with the same header
            // map, so the custom headers follow in-page navigation.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // 评价页面不显示关闭按钮
                if (TextUtils.isEmpty(mOriginalUrl) || !mOriginalUrl.contains("ftsp-fwh/wechat/getEvaluate.do?quarter=")) {
                    mIvClose.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
                    params.setMargins(0, 0, 62, 0);
                    mTvTitle.setLayoutParams(params);
                }
                view.loadUrl(url, mHeaderMap);
                // Returning true tells the WebView this method already handled the URL, so it will
                // not load it a second time.
                return true;
            }

            // 非http链接交由系统处理
            try {
                // Other schemes are offered to external apps as a browsable VIEW intent, and
                // clearing the component and selector leaves only implicit resolution. When no app
                // can take the intent, the exception is logged and the WebView still does not load
                // the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception e) {
                FtspLog.error(e.getMessage());
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The framework's default forwards to the String overload, so request-based calls also
            // end up in the routing logic above.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Answers JavaScript dialogs without native dialogs and opens the upload menu for file inputs;
     * the context is held weakly and checked before a toast is shown.
     */
    private final class HarlanWebChromeClient extends WebChromeClient {
        private WeakReference<Context> mWeakReference;

        HarlanWebChromeClient(Context context) {
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Context context = mWeakReference.get();
            if (null != context) {
                FtspToast.showShort(context, message);
            }
            // The result is confirmed even when no toast can be shown, because the page's alert
            // call waits for it.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // confirm, prompt and beforeunload are all accepted at once without asking the user,
            // so a page's confirm always proceeds and leaving a page is never held up.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, FileChooserParams fileChooserParams) {
            FtspLog.debug("onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mFilePathCallbacks = filePathCallbacks;
            showUpLoadPicMenu();
            return true;
        }

        /**
         * These overloads only store the single-Uri callback that the result handlers and
         * cancelFilePathCallback answer later.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            FtspLog.debug("openFileChoose(ValueCallback<Uri> uploadMsg)");
            mFilePathCallback = uploadMsg;
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            FtspLog.debug("openFileChoose( ValueCallback uploadMsg, String acceptType )");
            mFilePathCallback = uploadMsg;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            FtspLog.debug("openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mFilePathCallback = uploadMsg;
        }
    }

    /**
     * 上传拍照
     */
    private void showUpLoadPicMenu() {
        // Reuses a generic bottom menu layout and relabels its buttons as camera, gallery and
        // cancel.
        View contentView = getLayoutInflater().inflate(
                R.layout.bottom_menu_contact_us, null);
        //使menu聚焦，防止点击menu外后退键还能向下传递事件
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        final PopupWindow menuWindow = PopupWindowUtil.getInstance(contentView);

        Button btn_takephoto = (Button) contentView.findViewById(R.id.btn_takepic);
        btn_takephoto.setText("拍照");
        View view_gap = contentView.findViewById(R.id.view_gap);
        btn_takephoto.setVisibility(View.VISIBLE);
        view_gap.setVisibility(View.VISIBLE);
        Button btn_call = (Button) contentView.findViewById(R.id.btn_call_us);
        btn_call.setText("从手机相册选择");
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancle);

        // 设置按钮的点击事件
        btn_takephoto.setOnClickListener(v -> {
            //运行时权限
            List<String> list = PermissionCheckUtil.findDeniedPermissions(this, PermissionCheckUtil.getFaPiaoNeedPermissions());

            // A permission that is still denied starts a runtime request instead; mIsTakePic
            // records that the camera was wanted, so onRequestPermissionsResult can launch it
            // after the grant.
            if (list != null && list.size() > 0) {
                PermissionCheckUtil.checkPermissions(this, list);
                mIsTakePic = true;
                menuWindow.dismiss();
            } else {
                //调用系统相机拍照
                menuWindow.dismiss();
                // The camera writes the full image to mTempPhotoPath through a URI that carries
                // write permission, so takePhotoResult reads that file rather than the returned
                // intent.
                Intent getImageFromCamera = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                getImageFromCamera.putExtra("orientation", 0);
                Uri imageUri = Android7Uri.grantUriPermission(getApplicationContext(), mTempPhotoPath, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getImageFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(getImageFromCamera, REQ_CODE_CAMERA);
            }

        });

        btn_call.setOnClickListener(v -> {
            //运行时权限
            List<String> list = PermissionCheckUtil.findDeniedPermissions(this, PermissionCheckUtil.getFaPiaoNeedPermissions());

            // Same permission gate as the camera button, with mIsTakePic cleared so the gallery
            // opens after a grant.
            if (list != null && list.size() > 0) {
                PermissionCheckUtil.checkPermissions(this, list);
                mIsTakePic = false;
                menuWindow.dismiss();
            } else {
                menuWindow.dismiss();
                // Gallery results come back under REQ_CODE_PHOTO_CLIP and are handled by
                // pickPhotoResult.
                PhotoGalleryActivity.startActivityForResult(this, REQ_CODE_PHOTO_CLIP, 4, 1);
            }

        });

        btn_cancel.setOnClickListener(v -> {
            menuWindow.dismiss();
            // Cancelling must still answer the pending callback with null so the page's file input
            // is released.
            cancelFilePathCallback();

        });

        menuWindow.showAtLocation(getWindow().getDecorView() , Gravity.TOP , 0 , 0);

        // The tinted backdrop is applied 350 ms after the popup is shown, through a Handler on the
        // current thread's looper.
        new Handler().postDelayed(() -> contentView.setBackgroundColor(Color.parseColor("#6f918d8d")), 350);// 0.35s

    }

    /**
     * Answers at most one pending callback with null and clears it; when both are set, the
     * single-Uri one is answered and the array one stays pending.
     */
    private void cancelFilePathCallback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        } else if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(null);
            mFilePathCallbacks = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {

        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        FtspLog.info("requestCode = " + requestCode);
        // Routes by request code only; the result code and the intent are checked inside each
        // handler.
        if (requestCode == REQ_CODE_CAMERA) {
            takePhotoResult(resultCode);
        } else if (requestCode == REQ_CODE_PHOTO_CLIP) {
            pickPhotoResult(resultCode, imageReturnIntent);
        }
    }

    /**
     * 从相册选择返回的结果处理
     *
     * @param resultCode            相册选择返回码
     * @param imageReturnIntent 相册选择返回值
     */
    private void pickPhotoResult(int resultCode, Intent imageReturnIntent) {
        // A null intent, as when the user backs out of the gallery, is treated as a cancel for
        // whichever callback is pending.
        if (null == imageReturnIntent) {
            cancelFilePathCallback();
            FtspLog.debug("select photo be canceled!");
            return;
        }
        Bundle extras = imageReturnIntent.getExtras();
        // Success needs extras, RESULT_OK and a non-null path under the result key. The path
        // becomes a URI with read permission and is handed over as a one-element array, while a
        // missing path answers null through cancelFilePathCallback.
        if (mFilePathCallbacks != null) {
            if (extras != null && resultCode == RESULT_OK) {
                String resultPath = extras.getString("result");
                if (null == resultPath) {
                    cancelFilePathCallback();
                    return;
                }
                Uri uri = Android7Uri.grantUriPermission(getApplicationContext(), new File(resultPath), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
            } else {
                //cancel 情况下处理
                mFilePathCallbacks.onReceiveValue(null);
                mFilePathCallbacks = null;
            }

        } else if (mFilePathCallback != null) {
            // Same steps for the single-Uri callback, which receives the URI itself instead of an
            // array.
            if (extras != null && resultCode == RESULT_OK) {
                String resultPath = extras.getString("result");
                if (null == resultPath) {
                    cancelFilePathCallback();
                    return;
                }
                Uri uri = Android7Uri.grantUriPermission(getApplicationContext(), new File(resultPath), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mFilePathCallback.onReceiveValue(uri);
            } else {
                //cancel 情况下处理
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }


    /**
     * 拍照返回的结果处理
     *
     * @param resultCode         拍照结果码
     */
    private void takePhotoResult(int resultCode) {
        // The photo is taken from mTempPhotoPath with read permission granted, not from a returned
        // intent; any other result code answers null and clears the callback.
        if (mFilePathCallbacks != null) {
            if (resultCode == RESULT_OK) {
                Uri originalUri = Android7Uri.grantUriPermission(this, mTempPhotoPath, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mFilePathCallbacks.onReceiveValue(new Uri[]{originalUri});
            } else {
                //cancel 情况下处理
                mFilePathCallbacks.onReceiveValue(null);
                mFilePathCallbacks = null;
            }
        } else {
            if (mFilePathCallback != null) {
                if (resultCode == RESULT_OK) {
                    Uri originalUri = Android7Uri.grantUriPermission(this, mTempPhotoPath, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mFilePathCallback.onReceiveValue(originalUri);
                } else {
                    //cancel 情况下处理
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            }
        }
    }

    private void showPermissionTipDialog() {
        // The dialog is built once and reused on later denials; its button dismisses it only while
        // the activity is not finishing.
        if (null == mPermissionTipsDialog) {
            mPermissionTipsDialog = DialogUtil.buildAlertDialog(this, "",
                    "当前应用缺少必要权限，请在设置中打开所需权限",
                    "确定",
                    (dialog, which) -> {
                        if (!isFinishing()) {
                            if (null != mPermissionTipsDialog && mPermissionTipsDialog.isShowing()) {
                                mPermissionTipsDialog.dismiss();
                            }
                        }
                    },
                    "",
                    null);
        }
        mPermissionTipsDialog.show();
    }

    /**
     * 权限申请结果：已授权则继续拍照或从相册选择，否则提示到设置中打开权限
     *
     * @param requestCode  请求码
     * @param permissions  申请的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any grant resumes the action recorded in mIsTakePic.
        if (PermissionCheckUtil.verifyPermissions(grantResults)) {
            if (mIsTakePic) {
                Intent getImageFromCamera = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                // Some devices go through UseCameraActivity instead of the system camera intent;
                // both return under REQ_CODE_CAMERA and end in takePhotoResult.
                if (ActivityUtil.shouldUseCameraActivity()) {
                    ActivityUtil.startIntentBundleForResult(this, UseCameraActivity.class, new Bundle(), REQ_CODE_CAMERA);
                } else {
                    getImageFromCamera.putExtra("orientation", 0);
                    Uri imageUri = Android7Uri.grantUriPermission(getApplicationContext(), mTempPhotoPath, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getImageFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(getImageFromCamera, REQ_CODE_CAMERA);
                }
            } else {
                int length;
                // The clip size is 64 dp converted to pixels and used for both width and height;
                // on a screen with density 3 that is about 192 pixels.
                length = DimensionUtil.dp2px(64);
                // After a grant the gallery opens through a clip request rather than the plain
                // call used by the menu, but results still arrive under REQ_CODE_PHOTO_CLIP.
                PhotoGalleryActivity.startActivityForClipResult(this, new PhotoClipRequest(
                        REQ_CODE_PHOTO_CLIP, 4, 1,length,length,32,"1:1",true,true));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On denial the pending callback is answered with null so the page is not left
            // waiting. The settings hint appears only when the system will not show its own
            // rationale for the camera permission.
            cancelFilePathCallback();
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showPermissionTipDialog();
            }
        }
    }

}
