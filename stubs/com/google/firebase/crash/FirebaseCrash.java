// Stand-in for Firebase Crash Reporting (a crash service, not rebuilt): it only logs the report.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "report", throwable);
    }
}
