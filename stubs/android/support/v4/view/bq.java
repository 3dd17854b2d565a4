package android.support.v4.view;

import android.view.View;

/**
 * Stub for the obfuscated name of the support library's ViewCompat: hands on to
 * android.support.v4.view.ViewCompat. b = setTranslationY, n = requestApplyInsets.
 */
public class bq {
    public static void b(View view, float translationY) {
        ViewCompat.setTranslationY(view, translationY);
    }

    public static void n(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
