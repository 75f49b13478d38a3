// Stand-in for the support library's ContextCompat: hands on to the platform Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23 here; the support library also works on older platforms.
        return context.checkSelfPermission(permission);
    }
}
