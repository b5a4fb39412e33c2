package com.renvimex.motolife.core.io;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

/**
 * Enhances the {@link Picasso} library by providing the defined set of
 * properties and settings by default.
 */
public class PicassoLoader {

    private PicassoLoader() {
        // Non publicly available.
    }

    /**
     * Part of the Runtime memory heap to use for the Picasso memory cache.
     * Specified as float number in the range of 0 to 1.
     */
    public static final float MEMORY_PART_TO_USE_FOR_CACHE = 0.3f;

    /**
     * Defined {@link Picasso} instance for this application.
     */
    private volatile static Picasso picasso;

    /**
     * Creates and returns {@link Picasso} instance. Whether the context is application context has no matter.
     * In case of multiple context instances provided, the first one will be treated as base.
     *
     * @param context the context used to build the instance
     * @return the shared {@link Picasso} instance
     */
    public static Picasso with(Context context) {
        // Double-checked locking. volatile ensures other threads see the fully built instance.
        // Only the first caller's context is used, and Picasso.Builder keeps its application
        // context.
        if (picasso == null) {
            synchronized (PicassoLoader.class) {
                if (picasso == null) {
                    Picasso.Builder builder = new Picasso.Builder(context);
                    builder.downloader(createDownloader(context));
                    // Keeps Picasso's own logging off.
                    builder.loggingEnabled(false);
                    picasso = builder.build();
                }
            }
        }

        return picasso;
    }

    /**
     * Creates the {@link OkHttp3Downloader} used as downloader for {@link Picasso}.
     *
     * @param context the context
     * @return the downloader
     */
    private static final Downloader createDownloader(Context context) {
        // OkHttp3Downloader keeps an HTTP disk cache under the app's cache directory.
        return new OkHttp3Downloader(context);
    }

    /**
     * Calculates and returns the byte size of the memory cache to use by
     * {@link Picasso}.
     *
     * @param context the context
     * @param percentOfHeapToUse
     *            float number determining the size of the memory cache to
     *            use defined as part of Memory Heap of the device.
     * @return the cache size in bytes
     */
    private static int calculateMemoryCacheSize(Context context,
                                               float percentOfHeapToUse) {

        // Both bounds are exclusive, so 0 and 1 are rejected.
        if (percentOfHeapToUse <= 0 || percentOfHeapToUse >= 1) {
            throw new IllegalArgumentException("Memory part to use for Picasso LruCache "
                    + "must be between 0 and 1");
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Apps declared with largeHeap get the larger memory class as the base.
        boolean largeHeap = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0);
        int memoryClass = am.getMemoryClass();

        if (largeHeap) {
            memoryClass = am.getLargeMemoryClass();
        }

        // memoryClass is in megabytes. For example, 256 × 1048576 × 0.3 gives 80530636 bytes. 1024
        // * 1024 * memoryClass is int arithmetic and overflows from 2048 MB up.
        int size = (int) (1024 * 1024 * memoryClass * percentOfHeapToUse);

        return size;
    }
}
