package android.support.v4.view;

import android.view.View;

/**
 * Stub for the obfuscated name of ViewPropertyAnimatorUpdateListener: a = onAnimationUpdate.
 */
public interface dz extends ViewPropertyAnimatorUpdateListener {
    void a(View view);

    @Override
    default void onAnimationUpdate(View view) {
        a(view);
    }
}
