package android.support.v7.internal.a;

import android.support.v7.view.ViewPropertyAnimatorCompatSet;
import android.support.v7.widget.ActionBarContainer;
import android.view.View;

/**
 * Plain stand-in for appcompat's obfuscated window action bar, which owns the hide/show animation
 * listeners j, k and l: C = hide-on-content-scroll flag, t = content view, p = the view asked to
 * apply insets again, q = the action bar container, H = the running animation.
 */
public class i {
    boolean C;
    View t;
    View p;
    ActionBarContainer q;
    ViewPropertyAnimatorCompatSet H;

    /**
     * Completes an action mode whose end was deferred while the bar was animating; this stand-in
     * has no action modes, so nothing is pending.
     */
    void e() {
    }
}
