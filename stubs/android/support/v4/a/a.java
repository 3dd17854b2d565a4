package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Stub for the obfuscated name of the support library's ContextCompat: hands on to
 * android.support.v4.content.ContextCompat. a(Context, int) = getDrawable,
 * a(Context, String) = checkSelfPermission.
 */
public class a {
    public static Drawable a(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
