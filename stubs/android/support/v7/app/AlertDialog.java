// Stand-in for the support library's AlertDialog: its Builder is the platform android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
    /**
     * create and show give a platform AlertDialog here, not the support library's own type.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
