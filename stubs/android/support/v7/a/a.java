package android.support.v7.a;

import android.support.v7.app.ActionBar;

/**
 * Stub for the obfuscated name of the support library's ActionBar: hands on to
 * android.support.v7.app.ActionBar. a = setDisplayHomeAsUpEnabled.
 */
public class a {
    final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
