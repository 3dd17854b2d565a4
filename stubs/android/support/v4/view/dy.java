package android.support.v4.view;

import android.view.View;

/**
 * Stub for the obfuscated name of ViewPropertyAnimatorListenerAdapter: hands on to
 * android.support.v4.view.ViewPropertyAnimatorListenerAdapter. b = onAnimationEnd.
 */
public class dy extends ViewPropertyAnimatorListenerAdapter {
    public void b(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        b(view);
    }
}
