package com.bumptech.glide.annotation.compiler;


/**
 * 供 Glide 注解处理器索引 FtspOkHttp3GlideModule 模块
 */
@Index(
        modules =
                "com.bumptech.glide.integration.okhttp3.FtspOkHttp3GlideModule"
)
public class GlideIndexer_GlideModule_com_bumptech_glide_integration_okhttp3_FtspOkHttp3GlideModule {}
