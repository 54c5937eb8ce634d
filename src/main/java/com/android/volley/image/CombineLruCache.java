/*
 * A two-level image cache for Volley's ImageLoader: lookups try the in-memory LRU first, then the
 * disk LRU, and copy disk hits into memory so the next lookup for that key is served from RAM.
 * Writes go to both levels, and memory-pressure and configuration callbacks are passed only to the
 * memory level.
 */
package com.android.volley.image;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

import pl.zalbeno.musicplayer.diagnostic.Log;

public class CombineLruCache implements ImageLoader.ImageCache, ComponentCallbacks {
    private static final String TAG = "CombineLruCache";
    private final DiskLruImageCache mDiskLru;
    private final BitmapLruImageCache mRamLru;

    public CombineLruCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat,
                           int quality) {
        mDiskLru = new DiskLruImageCache(context, uniqueName, diskCacheSize, compressFormat, quality);
        mRamLru = new BitmapLruImageCache(diskCacheSize);
    }

    @Override
    public Bitmap getBitmap(String key) {
        // Returns null when both levels miss, leaving the loader to fetch the image itself.
        Bitmap bitmap = mRamLru.getBitmap(key);
        if (bitmap != null) {
            Log.d(TAG, "getBitmap::load from RAM "+key);
        } else {
            bitmap = mDiskLru.getBitmap(key);
            if (bitmap != null) {
                Log.d(TAG, "getBitmap::load from DISK "+key);
                mRamLru.putBitmap(key,bitmap);
            } else {
                Log.d(TAG, "getBitmap:: not load  "+key);
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        mRamLru.putBitmap(key, bitmap);
        mDiskLru.putBitmap(key,bitmap);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The disk level keeps its entries; only the memory level reacts.
        mRamLru.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        mRamLru.onLowMemory();
    }
}
