/*
 * Scans for a code by polling the shared CameraManager on the main thread: onResume starts the
 * preview and posts decodeFrame after FRAME_INTERVAL milliseconds, and decodeFrame reposts itself
 * after every frame without a code until one decodes or onPause stops it. Decode hints come from
 * the launching bundle in checkBundleArgs. A decode clears mScanning, marks the result points,
 * renders a thumbnail and calls postDecodeResult; scanning then stays stopped until reScan().
 */
package com.calbero.android.ftsp.common.library.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.activity.LoginPortalWithScanQrCodeResultActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.library.zxing.camera.CameraManager;
import com.calbero.android.ftsp.common.library.zxing.view.ViewfinderView;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * 扫一扫：decodes the camera's preview frames until a code is read, then hands it to
 * {@link #postDecodeResult}. The bundle keys SCAN_MODE ("QR_CODE_MODE", "ONE_D_MODE") and
 * SCAN_FORMATS (comma-separated format names) narrow the formats; without them all are tried.
 */
public class CaptureActivity extends DefaultTitleBarActivity {

    /**
     * Delay in milliseconds between decode attempts, the unit Handler.postDelayed takes.
     */
    private static final long FRAME_INTERVAL = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDecodeRunnable = this::decodeFrame;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private ViewfinderView mViewfinderView;
    /**
     * True while decodeFrame should keep going; set by reScan, cleared by a decoded code and by
     * stopPreviewAndScan.
     */
    private boolean mScanning;

    public static void startForResult(Activity activity, int requestCode) {
        ActivityUtil.startIntentBundleForResult(activity, CaptureActivity.class, new Bundle(), requestCode);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        // Collects formats from both keys: SCAN_MODE "QR_CODE_MODE" with SCAN_FORMATS "EAN_13,
        // CODE_128" gives {QR_CODE, EAN_13, CODE_128}, with the spaces removed by trim(). An
        // unknown format name throws IllegalArgumentException from valueOf.
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if (bundle != null) {
            String mode = bundle.getString("SCAN_MODE");
            if ("QR_CODE_MODE".equals(mode)) {
                formats.add(BarcodeFormat.QR_CODE);
            } else if ("ONE_D_MODE".equals(mode)) {
                formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                        BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                        BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
            }
            String scanFormats = bundle.getString("SCAN_FORMATS");
            if (!TextUtils.isEmpty(scanFormats)) {
                for (String format : scanFormats.split(",")) {
                    formats.add(BarcodeFormat.valueOf(format.trim()));
                }
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // An empty set adds no POSSIBLE_FORMATS hint, which leaves the reader to try every format
        // it supports; the character set is hinted either way.
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
        return true;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.layout_capture_preview;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("扫一扫");
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mViewfinderView = findViewById(R.id.viewfinder_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPreviewAndScan();
    }

    @Override
    protected void onPause() {
        // Stops before super.onPause() so that no decode is still queued once the activity is
        // paused.
        stopPreviewAndScan();
        super.onPause();
    }

    /**
     * A decoded code; a web-portal login code ("ticket=") opens its confirmation.
     */
    protected void postDecodeResult(Result result, Bitmap barcode) {
        // Only texts containing "ticket=" lead anywhere here: they open the login confirmation and
        // finish this screen. Any other text leaves scanning stopped until reScan() is called, so
        // an override decides what follows.
        String text = result.getText();
        if (text != null && text.contains("ticket=")) {
            LoginPortalWithScanQrCodeResultActivity.start(this, text);
            finish();
        }
    }

    /**
     * Decodes again, after a result stopped it.
     */
    public void reScan() {
        mScanning = true;
        if (mViewfinderView != null) {
            mViewfinderView.drawViewfinder();
        }
        // Removing first keeps a single decode queued even when reScan runs while one is already
        // pending.
        mHandler.removeCallbacks(mDecodeRunnable);
        mHandler.postDelayed(mDecodeRunnable, FRAME_INTERVAL);
    }

    public void startPreviewAndScan() {
        CameraManager.get().startPreview();
        reScan();
    }

    public void stopPreviewAndScan() {
        mScanning = false;
        mHandler.removeCallbacks(mDecodeRunnable);
        CameraManager.get().stopPreview();
    }

    private void decodeFrame() {
        // Returning without a repost is what ends the loop once scanning is off or the activity is
        // finishing.
        if (!mScanning || isFinishing()) {
            return;
        }
        CameraManager camera = CameraManager.get();
        byte[] frame = null;
        try {
            // A null frame (preview stopped, or no picture named) and an IOException both fall
            // through to the repost below, so polling goes on every FRAME_INTERVAL.
            frame = camera.requestPreviewFrame();
        } catch (IOException e) {
            FtspLog.error(e.getMessage());
        }
        if (frame != null) {
            // Read only after requestPreviewFrame, which sets them to this frame's size.
            int width = camera.getPreviewWidth();
            int height = camera.getPreviewHeight();
            // Uses the whole frame, from (0, 0) at full width and height, unmirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            try {
                Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                // Cleared before postDecodeResult so that any decode attempt still arriving
                // returns at once until reScan.
                mScanning = false;
                for (ResultPoint point : result.getResultPoints()) {
                    mViewfinderView.addPossibleResultPoint(point);
                }
                Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                        source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
                postDecodeResult(result, barcode);
                // Returns without a repost: one decoded code a scan.
                return;
            } catch (ReaderException e) {
                // no code in this frame: the next one is tried
            } finally {
                // Runs after every attempt, hit or miss, including the early return above.
                mReader.reset();
            }
        }
        // Reached after a null frame, a read error or a frame without a code.
        mHandler.postDelayed(mDecodeRunnable, FRAME_INTERVAL);
    }
}
