/*
 * An AlertDialog with a custom layout that shows a progress bar, a title, a clickable text and a
 * "downloaded/total" size label in megabytes. Setters called before onCreate only store their
 * values in fields, and onCreate inflates the layout and replays those values onto the views.
 * Every change to the progress or maximum posts message 0 to a Handler, which rebuilds the size
 * label from mFileSize and mDownloadSize. Sizes set with setFileSize and setDownloadSize therefore
 * appear only at the next progress change.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.StringUtils;

public class CustomProgressDialog extends AlertDialog {
    private ProgressBar mProgress;
    private TextView mTitleTv;
    private TextView mProgressFileDownloadSizeTv;
    private Handler mViewUpdateHandler;
    /**
     * Values in these fields are buffered until the ProgressBar exists and are replayed in
     * onCreate.
     */
    private int mProgressVal;
    /**
     * Increments requested before creation add up here and are applied as one increment.
     */
    private int mIncrementBy;
    private int mMax;
    private Drawable mProgressDrawable;
    private Drawable mIndeterminateDrawable;
    private CharSequence mMessage;
    private boolean mIndeterminate;

    private TextView mTextView;

    /**
     * Byte counts, stored only after the layout is inflated; while both stay at 0 the label reads
     * "0.00M/0.00M".
     */
    private long mFileSize;
    private long mDownloadSize;

    /**
     * True between onStart and onStop, and used by setProgress to decide whether to write to the
     * bar directly.
     */
    private boolean mHasStarted;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = super.getLayoutInflater();
        // A Handler built without a Looper argument binds to the current thread's Looper, so label
        // updates run on the thread that called onCreate.
        mViewUpdateHandler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // getFormattedFileSize returns an empty string for a negative size, which blanks
                // the label. For example, 5242880 and 1048576 bytes give "1.00M/5.00M".
                String fileSize = getFormattedFileSize();
                if (StringUtils.isNotEmpty(fileSize)) {
                    String downloadSize = getFormattedDownloadSize();
                    mProgressFileDownloadSizeTv.setText(String.format("%1s/%2s", downloadSize, fileSize));
                } else {
                    mProgressFileDownloadSizeTv.setText("");
                }
            }
        };

        View view = inflater.inflate(R.layout.dialog_progress, null);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mProgressFileDownloadSizeTv = (TextView) view.findViewById(R.id.progress_file_download_size_tv);
        mTextView = (TextView) view.findViewById(R.id.progress_tv);
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        // The custom view is set before super.onCreate so that it is included when AlertDialog
        // sets up its content.
        setView(view);
        // Only positive buffered values are replayed, so a progress or maximum of 0 set before
        // creation leaves the bar at its layout default.
        if (mMax > 0) {
            setMax(mMax);
        }
        if (mProgressVal > 0) {
            setProgress(mProgressVal);
        }
        if (mIncrementBy > 0) {
            incrementProgressBy(mIncrementBy);
        }
        if (mProgressDrawable != null) {
            setProgressDrawable(mProgressDrawable);
        }
        if (mIndeterminateDrawable != null) {
            setIndeterminateDrawable(mIndeterminateDrawable);
        }
        if (mMessage != null) {
            setMessage(mMessage);
        }
        // Always replayed, because false is a meaningful value as well.
        setIndeterminate(mIndeterminate);
        // Posts the first label refresh so the size text is filled in right after creation.
        onProgressChanged();
        super.onCreate(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
        mHasStarted = true;
    }

    protected void onStop() {
        super.onStop();
        mHasStarted = false;
    }

    public int getProgress() {
        if (mProgress != null) {
            return mProgress.getProgress();
        }
        return mProgressVal;
    }

    /**
     * Before onStart the value is only buffered in mProgressVal, which onCreate applies.
     */
    public void setProgress(int value) {
        if (mHasStarted) {
            mProgress.setProgress(value);
            onProgressChanged();
        } else {
            mProgressVal = value;
        }
    }

    public int getMax() {
        if (mProgress != null) {
            return mProgress.getMax();
        }
        return mMax;
    }

    public void setMax(int max) {
        if (mProgress != null) {
            mProgress.setMax(max);
            onProgressChanged();
        } else {
            mMax = max;
        }
    }

    /**
     * After creation the increment goes straight to the bar and triggers a label refresh.
     */
    public void incrementProgressBy(int diff) {
        if (mProgress != null) {
            mProgress.incrementProgressBy(diff);
            onProgressChanged();
        } else {
            mIncrementBy += diff;
        }
    }

    public void setProgressDrawable(Drawable d) {
        if (mProgress != null) {
            mProgress.setProgressDrawable(d);
        } else {
            mProgressDrawable = d;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (mProgress != null) {
            mProgress.setIndeterminateDrawable(d);
        } else {
            mIndeterminateDrawable = d;
        }
    }

    public boolean isIndeterminate() {
        if (mProgress != null) {
            return mProgress.isIndeterminate();
        }
        return mIndeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        if (mProgress != null) {
            mProgress.setIndeterminate(indeterminate);
        } else {
            mIndeterminate = indeterminate;
        }
    }

    /**
     * setMessage delegates to setTitle, so both write to the same title TextView.
     */
    public void setMessage(CharSequence message) {
        this.setTitle(message);
    }

    /**
     * The null check on mProgress tells whether the layout is inflated; before that, the title is
     * buffered in mMessage and set in onCreate.
     */
    public void setTitle(CharSequence title) {
        if (mProgress != null) {
            mTitleTv.setText(title);
        } else {
            mMessage = title;
        }
    }

    private void onProgressChanged() {
        // At most one refresh message is ever pending, so a burst of progress calls collapses into
        // one label update.
        if (mViewUpdateHandler != null && !mViewUpdateHandler.hasMessages(0)) {
            mViewUpdateHandler.sendEmptyMessage(0);
        }
    }

    public void setProgressButtonText(String buttonText) {
        if (mTextView != null) {
            mTextView.setText(buttonText);
        }
    }


    public void setProgressButtonOnClickListener(View.OnClickListener listener){
        if (mTextView != null) {
            mTextView.setOnClickListener(listener);
        }
    }



    /**
     * Ignored until onCreate has inflated the layout, so a call made earlier is lost.
     */
    public void setFileSize(long fileSize) {
        if (mProgressFileDownloadSizeTv != null) {
            this.mFileSize = fileSize;
        }
    }

    public void setDownloadSize(long downloadSize) {
        if (mProgressFileDownloadSizeTv != null) {
            this.mDownloadSize = downloadSize;
        }
    }

    private String getFormattedFileSize() {
        // Any size of 0 or more is formatted, for example 1572864 bytes as "1.50M"; a negative
        // size yields an empty string.
        if (-1L < mFileSize) {
            return String.format("%.2f", mFileSize / 1024d / 1024d) + "M";
        }
        return "";
    }

    private String getFormattedDownloadSize() {
        if (-1L < mDownloadSize) {
            return String.format("%.2f", mDownloadSize / 1024d / 1024d) + "M";
        }
        return "";
    }

}
