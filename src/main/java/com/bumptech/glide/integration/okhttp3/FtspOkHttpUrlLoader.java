package com.bumptech.glide.integration.okhttp3;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.calbero.android.ftsp.utils.FtspLog;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The {@link com.bumptech.glide.load.model.ModelLoader} for {@link GlideUrl}s using okhttp 3.x.
 */
class FtspOkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * The factory for {@link com.bumptech.glide.load.model.ModelLoader}s for {@link GlideUrl}s using okhttp 3.x.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile is required by the double-checked locking below. Without it, another thread
         * could see a half-built client.
         */
        private static volatile Call.Factory sInternalClient;
        private Call.Factory mClient;

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        Factory() {
            // Every factory built this way shares one lazily created OkHttpClient.
            this(getInternalClient());
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         *
         * @param client this is typically an instance of {@code OkHttpClient}.
         */
        Factory(Call.Factory client) {
            this.mClient = client;
        }

        /**
         * Creates the shared client at most once. The second null check inside the lock stops two
         * racing threads from each building one.
         */
        private static Call.Factory getInternalClient() {
            if (sInternalClient == null) {
                synchronized (FtspOkHttpUrlLoader.Factory.class) {
                    if (sInternalClient == null) {
                        sInternalClient = new OkHttpClient();
                    }
                }
            }
            return sInternalClient;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // All loaders from this factory share its client.
            return new FtspOkHttpUrlLoader(mClient);
        }

        /**
         * No shutdown here, because the shared client outlives any factory.
         */
        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }

    private final Call.Factory mClient;

    FtspOkHttpUrlLoader(Call.Factory client) {
        this.mClient = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        return new LoadData<>(model, new FtspOkHttpStreamFetcher(mClient, model));
    }

    @Override
    public boolean handles(GlideUrl url) {
        FtspLog.error("handles string" + url.toString() + ", url = " + url.toStringUrl());
        // This loader accepts every GlideUrl, so no other registered loader is consulted for one.
        return true;
    }
}
