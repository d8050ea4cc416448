/*
 * Sends a web page share to WeChat through the WeChat open SDK. registerToWX must run first: it
 * creates the IWXAPI handle and registers the app id, and shareToWx uses that handle, so calling
 * shareToWx before it throws a NullPointerException. Each share checks the installed client, then
 * builds a page message with a PNG thumbnail from a bundled drawable and hands the request to the
 * client.
 */
package com.calbero.android.ftsp.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * @desc: 微信分享
 */
public class WXShareManager {

    private Context context;

    /**
     * Set only by registerToWX and null until then.
     */
    private IWXAPI api;

    public WXShareManager(Context context) {
        this.context = context;
    }

    /**
     *  注册到微信中与应用做绑定使用
     */
    public void registerToWX(){
        String weiXinAppId = context.getString(R.string.weixin_app_id);
        api = WXAPIFactory.createWXAPI(context, weiXinAppId);
        api.registerApp(weiXinAppId);
    }

    /**
     * 分享给微信（网页）
     *
     * @param title         标题
     * @param description   描述相关
     * @param url           未使用，网页地址取默认分享地址
     * @param share_wxScene WXSceneSession 为分享到微信好友，WXSceneTimeline为分享到微信朋友圈
     */
    public void shareToWx(String title, String description, String url, int
            share_wxScene) {
        //判断是否安装了微信客户端
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
            // Reached when the client is missing or its supported API level is below the SDK's
            // minimum, and nothing is sent.
            FtspToast.showShort(context.getApplicationContext(),"您的手机没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The page link is always read from the share_default_url string resource.
        webpage.webpageUrl = context.getString(R.string.share_default_url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //标题、描述
        msg.title = title;
        msg.description = description;
        //缩略图
        msg.thumbData = bmpToByteArray(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_wx_proxy), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the transaction id that identifies this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // share_wxScene selects the target, friend session or timeline, and is passed on
        // unchecked.
        req.scene = share_wxScene;
        api.sendReq(req);
    }

    /**
     * bitmap转换byte
     *
     * @param bmp bitmap
     * @param needRecycle 转换后是否回收bitmap
     * @return byte
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression must come before recycle, since a recycled bitmap can no longer be read; bmp
        // must be non-null or this throws.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are taken before close, and a close failure is only logged, so the result is
        // still returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }

        return result;
    }

}
