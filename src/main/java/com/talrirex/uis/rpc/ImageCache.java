/*
 * Keeps decoded bitmaps keyed by URL for Volley's ImageLoader, evicting the least recently used
 * ones once their total byte count passes the limit given to the constructor, normally from
 * getCacheSize.
 */
package com.talrirex.uis.rpc;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley image cache in memory, bounded by bytes.
 */
public class ImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public ImageCache(int maxSize) {
        super(maxSize);
    }

    /** An eighth of the app's memory class, in bytes. */
    public static int getCacheSize(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes, so a class of 256 gives 256*1024*1024/8 = 33554432
        // bytes, i.e. 32 MB.
        return memoryClass * 1024 * 1024 / 8;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Measuring each entry in bytes makes maxSize a byte budget, matching getCacheSize.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
