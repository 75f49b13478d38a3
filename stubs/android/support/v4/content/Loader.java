// Stand-in for the support library's Loader: a platform android.content.AsyncTaskLoader does the work.
package android.support.v4.content;

import android.content.Context;

/**
 * Unlike the support library, every Loader here is an AsyncTaskLoader and must implement
 * loadInBackground.
 */
public abstract class Loader<D> extends android.content.AsyncTaskLoader<D> {
    public Loader(Context context) {
        super(context);
    }
}
