/*
 * Plugs an OkHttp-based loader into Glide: at component registration, GlideUrl-to-InputStream
 * loading is handed to loaders built by FtspOkHttpUrlLoader.Factory.
 */
package com.bumptech.glide.integration.okhttp3;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

/**
 * 继承自 LibraryGlideModule
 * 用 OkHttp 实现的加载器替换 Glide 对 GlideUrl 的默认加载器
 */
public class FtspOkHttp3GlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops the GlideUrl-to-InputStream loaders already registered, so this factory
        // serves those loads.
        registry.replace(GlideUrl.class, InputStream.class, new FtspOkHttpUrlLoader.Factory());
    }
}
