package android.support.v7.a;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Stub for the obfuscated name of AppCompatActivity: hands on to
 * android.support.v7.app.AppCompatActivity. a = setSupportActionBar, g = getSupportActionBar.
 */
public class q extends AppCompatActivity {
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public a g() {
        return new a(getSupportActionBar());
    }
}
