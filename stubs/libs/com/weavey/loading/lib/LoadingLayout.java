package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the LoadingLayout library (com.weavey.loading.lib, not served). It wraps the
 * content declared inside it and, by setStatus, shows that content (Success) or a page with an
 * image and a tip for Empty, No_Network and any other status (an error); all but Empty carry a
 * reload button that calls the OnReloadListener. The pages take their look from the global
 * getConfig().
 */
public class LoadingLayout extends FrameLayout {
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int No_Network = 3;

    private static final Config sConfig = new Config();

    private View mContent;
    private final LinearLayout mPage;
    private final ImageView mImage;
    private final TextView mTip;
    private final Button mReload;
    private String mEmptyText;
    private OnReloadListener mReloadListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPage = new LinearLayout(context);
        mPage.setOrientation(LinearLayout.VERTICAL);
        mPage.setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mPage.addView(mImage);
        mTip = new TextView(context);
        mTip.setGravity(Gravity.CENTER);
        mPage.addView(mTip);
        mReload = new Button(context);
        mReload.setOnClickListener(v -> {
            if (mReloadListener != null) {
                mReloadListener.onReload(v);
            }
        });
        mPage.addView(mReload);
        mPage.setVisibility(GONE);
    }

    public static Config getConfig() {
        return sConfig;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        addView(mPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmptyText(String text) {
        mEmptyText = text;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        mReloadListener = listener;
    }

    /**
     * Every status other than Success, Empty and No_Network, the library's Loading included, gets
     * the error page with a reload button in this stub, while the library shows its own loading
     * page for Loading.
     */
    public void setStatus(int status) {
        if (mContent != null) {
            mContent.setVisibility(status == Success ? VISIBLE : GONE);
        }
        if (status == Success) {
            mPage.setVisibility(GONE);
            return;
        }
        Context context = getContext();
        String tip;
        int image;
        if (status == Empty) {
            tip = mEmptyText != null ? mEmptyText : sConfig.emptyText;
            image = sConfig.emptyImage;
        } else if (status == No_Network) {
            tip = sConfig.noNetworkText;
            image = sConfig.noNetworkImage;
        } else {
            // Any other status (2) is an error.
            tip = sConfig.errorText;
            image = sConfig.errorImage;
        }
        mTip.setText(tip);
        if (image != 0) {
            mImage.setImageResource(image);
        }
        if (sConfig.tipTextColor != 0) {
            mTip.setTextColor(ContextCompat.getColor(context, sConfig.tipTextColor));
        }
        mTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, sConfig.tipTextSize);
        mReload.setText(sConfig.reloadButtonText);
        if (sConfig.reloadButtonTextColor != 0) {
            mReload.setTextColor(ContextCompat.getColor(context, sConfig.reloadButtonTextColor));
        }
        if (sConfig.reloadButtonBackground != 0) {
            mReload.setBackgroundResource(sConfig.reloadButtonBackground);
        }
        if (sConfig.pageBackgroundColor != 0) {
            mPage.setBackgroundColor(ContextCompat.getColor(context, sConfig.pageBackgroundColor));
        }
        mReload.setVisibility(status == Empty ? GONE : VISIBLE);
        mPage.setVisibility(VISIBLE);
    }

    /** Called when the reload button of the error or no-network page is clicked. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The look of every LoadingLayout's pages; colours are colour resource ids. */
    public static class Config {
        String noNetworkText;
        String errorText;
        String emptyText;
        int noNetworkImage;
        int errorImage;
        int emptyImage;
        int tipTextColor;
        int tipTextSize = 14;
        String reloadButtonText;
        int reloadButtonTextColor;
        int reloadButtonBackground;
        int pageBackgroundColor;

        public Config setNoNetworkText(String text) {
            noNetworkText = text;
            return this;
        }

        public Config setErrorText(String text) {
            errorText = text;
            return this;
        }

        public Config setEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Config setNoNetworkImage(int resId) {
            noNetworkImage = resId;
            return this;
        }

        public Config setErrorImage(int resId) {
            errorImage = resId;
            return this;
        }

        public Config setEmptyImage(int resId) {
            emptyImage = resId;
            return this;
        }

        public Config setAllTipTextColor(int colorRes) {
            tipTextColor = colorRes;
            return this;
        }

        public Config setAllTipTextSize(int sp) {
            tipTextSize = sp;
            return this;
        }

        public Config setReloadButtonText(String text) {
            reloadButtonText = text;
            return this;
        }

        public Config setReloadButtonTextColor(int colorRes) {
            reloadButtonTextColor = colorRes;
            return this;
        }

        public Config setReloadButtonBackgroundResource(int resId) {
            reloadButtonBackground = resId;
            return this;
        }

        public Config setAllPageBackgroundColor(int colorRes) {
            pageBackgroundColor = colorRes;
            return this;
        }
    }
}
