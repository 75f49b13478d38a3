// Stand-in for the support library's LoaderManager: hands on to a platform android.app.LoaderManager.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

public class LoaderManager {
    private final android.app.LoaderManager platform;

    LoaderManager(android.app.LoaderManager platform) {
        this.platform = platform;
    }

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    /**
     * Unlike the library, where restartLoader returns the new Loader, this stub returns nothing.
     */
    public <D> void restartLoader(int id, Bundle args, final LoaderCallbacks<D> callbacks) {
        platform.restartLoader(id, args, new android.app.LoaderManager.LoaderCallbacks<D>() {
            @Override
            public android.content.Loader<D> onCreateLoader(int id, Bundle args) {
                return callbacks.onCreateLoader(id, args);
            }

            @Override
            public void onLoadFinished(android.content.Loader<D> loader, D data) {
                callbacks.onLoadFinished((Loader<D>) loader, data);
            }

            @Override
            public void onLoaderReset(android.content.Loader<D> loader) {
                callbacks.onLoaderReset((Loader<D>) loader);
            }
        });
    }

    public void destroyLoader(int id) {
        platform.destroyLoader(id);
    }
}
