package android.support.v7.internal.a;

import android.support.v7.view.ViewPropertyAnimatorCompatSet;
import android.support.v7.widget.ActionBarContainer;
import android.view.View;

/**
 * Plain stand-in for appcompat's window action bar, which owns the hide/show animation listeners
 * HideListener, ShowListener and UpdateListener; appcompat's own class keeps these fields private.
 */
public class WindowDecorActionBar {
    /** Whether the content view moves with the bar, so its translation is reset after hiding. */
    boolean contentAnimations;
    View contentView;
    /** The view asked to apply the window insets again once the bar is hidden. */
    View overlayLayout;
    ActionBarContainer containerView;
    /** The running show or hide animation. */
    ViewPropertyAnimatorCompatSet currentShowAnim;

    /**
     * Completes an action mode whose end was deferred while the bar was animating; this stand-in
     * has no action modes, so nothing is pending.
     */
    void completeDeferredDestroyActionMode() {
    }
}
