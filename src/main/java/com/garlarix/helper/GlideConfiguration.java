/*
 * Configures Glide app-wide through an annotated AppGlideModule. It sets an in-memory LRU cache
 * and a disk cache under a fixed relative folder, and turns off manifest module parsing.
 */
package com.garlarix.helper;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

import util.text.StringUtils;
import app.reward.ExternalDiskCache;
import com.bumptech.glide.annotation.GlideModule;

import java.io.File;

@GlideModule
public class GlideConfiguration extends AppGlideModule {

    /**
     * Two segments joined by the platform file separator; ExternalDiskCache receives this as its
     * folder name.
     */
    public static final String CACHE_DIR = StringUtils.appendTwoAndGet(
            StringUtils.newBuilder("samplecorp"), File.separator, "image_cache");

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        // Sizes are in bytes: 20 * 1024 * 1024 = 20,971,520 and 100 * 1024 * 1024 = 104,857,600,
        // both well within int range.
        final int _20MB = 20 * 1024 * 1024;
        final int _100MB = 100 * 1024 * 1024;

        builder.setMemoryCache(new LruResourceCache(_20MB));
        builder.setDiskCache(new ExternalDiskCache(context, CACHE_DIR, _100MB));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
