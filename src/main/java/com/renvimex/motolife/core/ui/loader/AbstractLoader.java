/*
 * An AsyncTaskLoader base that caches its last delivered result and reloads when any of the given
 * content URIs change. onStartLoading registers one shared observer for all URIs, then redelivers
 * the cache or forces a fresh load. The observer's onChange calls onContentChanged, which the
 * loader turns into a reload or a pending-change flag. onReset drops the cache and unregisters the
 * observer, so the next start registers it again.
 */
package com.renvimex.motolife.core.ui.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.AsyncTaskLoader;

public abstract class AbstractLoader<T> extends AsyncTaskLoader<T> {

    private final Uri[] contentUri;
    protected AbstractContentObserver<T> contentObserver;
    protected T result;

    public AbstractLoader(Context context, Uri... contentUri) {
        super(context);
        this.contentUri = contentUri;
    }

    @Override
    protected void onStartLoading() {
        // The observer is created only once per reset cycle, so repeated starts don't register it
        // twice on the same URIs.
        if (this.contentObserver == null) {
            this.contentObserver = getContentObserver();
            for (Uri uri : contentUri) {
                getContext().getContentResolver().registerContentObserver(uri, true, this.contentObserver);
            }
        }

        // takeContentChanged also clears the pending-change flag, so a change seen while stopped
        // causes exactly one reload on the next start.
        if (result != null && !takeContentChanged()) {
            // If the data has been loaded previously and the content has not changed, return the old data
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void deliverResult(T data) {
        // Caching here lets onStartLoading redeliver without reloading.
        this.result = data;
        super.deliverResult(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        this.result = null;
        stopLoading();
        // The null check makes a reset without a prior start skip unregistering.
        if (this.contentObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(contentObserver);
            this.contentObserver = null;
        }
    }

    /**
     * Subclasses may override this to supply their own observer or handler.
     */
    protected AbstractLoader<T>.AbstractContentObserver<T> getContentObserver() {
        // Changes are delivered on the main thread, which drives the loader.
        return new AbstractContentObserver<>(new Handler(Looper.getMainLooper()));
    }

    protected class AbstractContentObserver<G> extends ContentObserver {
        public AbstractContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            onContentChanged();
        }
    }
}
