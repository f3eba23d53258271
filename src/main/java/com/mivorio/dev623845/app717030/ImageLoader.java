/*
 * Process-wide image loader. It looks up the cache on the caller's thread, decodes on one
 * background thread, and posts the cache update and callback back to the main thread. Tasks run
 * one at a time in the order they were submitted, so loads finish in request order. A null return
 * tells the caller the image will arrive later through its ImageCallback.
 */
package com.mivorio.dev623845.app717030;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the main thread and keeps the decoded ones in a memory cache.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    /**
     * One worker thread means only one bitmap is decoded at a time.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Sized in kilobytes: an eighth of what the VM may use.
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8192)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Measures each entry in KiB to match the maximum size. The +1 keeps a small
                    // bitmap from costing nothing, so 500 bytes counts as 1.
                    return value.getBitmap().getByteCount() / 1024 + 1;
                }
            };

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * One loader per application.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        // A different application context replaces the loader, and with it the cache and the
        // executor.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting a load whose result goes to callback on
     * the main thread.
     */
    public BitmapDrawable load(final String assetPath, final ImageCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream. A failed open is only logged, so the
                // callback never runs and the view keeps its tag.
                try (InputStream in = context.getAssets().open(assetPath)) {
                    final BitmapDrawable drawable =
                            new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cache is filled just before the callback, so a later load of the
                            // same path returns this drawable directly.
                            cache.put(assetPath, drawable);
                            callback.onImageLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
