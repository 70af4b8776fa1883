package com.fenronia.bimo;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide generate the app's request API under the name ImageLoader
 * (ImageLoader.with(..).load(..).placeholder(..).into(..)).
 */
@GlideModule(glideName = "ImageLoader")
public final class ImageLoaderModule extends AppGlideModule {
}
