package android.support.v4.app;

import android.app.Activity;

/**
 * Stub for the obfuscated name of the support library's ActivityCompat: hands on to
 * android.support.v4.app.ActivityCompat. a = requestPermissions.
 */
public class a {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
