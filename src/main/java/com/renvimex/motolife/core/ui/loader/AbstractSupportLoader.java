/*
 * An AsyncTaskLoader base that keeps the last delivered result and reloads when content under any
 * given URI changes. Starting lazily registers one observer for every URI, including descendants,
 * then either redelivers the cached value or forces a load. Observer callbacks call
 * onContentChanged, which the loader turns into a reload or a pending-change flag. Resetting
 * clears the cache and unregisters the observer.
 */
package com.renvimex.motolife.core.ui.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.AsyncTaskLoader;

public abstract class AbstractSupportLoader<T> extends AsyncTaskLoader<T> {

    private final Uri[] contentUri;
    protected AbstractContentObserver<T> contentObserver;
    protected T result;

    public AbstractSupportLoader(Context context, Uri... contentUri) {
        super(context);
        this.contentUri = contentUri;
    }

    @Override
    protected void onStartLoading() {
        // Guarded so the same observer is not registered again on later starts.
        if (this.contentObserver == null) {
            this.contentObserver = getContentObserver();
            for (Uri uri : contentUri) {
                getContext().getContentResolver().registerContentObserver(uri, true, this.contentObserver);
            }
        }

        // A null result means nothing was loaded yet; takeContentChanged consumes a change
        // recorded while stopped.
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
        // Stores each delivered value as the cache reused by onStartLoading.
        this.result = data;
        super.deliverResult(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        this.result = null;
        stopLoading();
        // After unregistering, the field is cleared so the next start registers a fresh observer.
        if (this.contentObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(contentObserver);
            this.contentObserver = null;
        }
    }

    /**
     * Overridable hook for a custom observer or handler.
     */
    protected AbstractSupportLoader<T>.AbstractContentObserver<T> getContentObserver() {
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
