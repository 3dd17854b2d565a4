/*
 * Tests the hide, show and update animation listeners of WindowDecorActionBar against a bar built
 * by hand for each test: a container inside a parent FrameLayout, a plain content view, and an
 * overlay view whose insets request sets a shared flag. Each test calls one listener callback
 * directly, then checks the views and the cleared current animation.
 */
package android.support.v7.internal.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.view.ViewPropertyAnimatorCompatSet;
import android.support.v7.widget.ActionBarContainer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ActionBarListenersTest {
    Context x = RuntimeEnvironment.getApplication();
    FrameLayout g = new FrameLayout(x);
    WindowDecorActionBar o = new WindowDecorActionBar();
    boolean[] in = {false};

    {
        o.containerView = new ActionBarContainer(x, null);
        g.addView(o.containerView);
        o.contentView = new View(x);
        // The anonymous view sets in[0] in place of a real insets request, so the hide test can
        // see that the request was made.
        o.overlayLayout = new View(x) {
            public void requestApplyInsets() {
                in[0] = true;
            }
        };
        o.currentShowAnim = new ViewPropertyAnimatorCompatSet();
    }

    @Test
    public void hideEndHidesBarResetsContent() {
        o.contentAnimations = true;
        o.containerView.setTransitioning(true);
        o.containerView.setTranslationY(-9);
        o.contentView.setTranslationY(-9);
        new HideListener(o).onAnimationEnd(o.containerView);
        assertEquals(View.GONE, o.containerView.getVisibility());
        assertEquals(ViewGroup.FOCUS_AFTER_DESCENDANTS, o.containerView.getDescendantFocusability());
        assertNull(o.currentShowAnim);
        assertEquals(0, o.containerView.getTranslationY() + o.contentView.getTranslationY(), 0);
        assertTrue(in[0]);
    }

    @Test
    public void showEndAndUpdateRedraw() {
        // Measuring and laying out first clears any pending layout request, so the later check can
        // pass only if the show listener asks for a new layout.
        g.measure(0, 0);
        g.layout(0, 0, 9, 9);
        assertFalse(o.containerView.isLayoutRequested());
        new ShowListener(o).onAnimationEnd(o.containerView);
        assertNull(o.currentShowAnim);
        assertTrue(o.containerView.isLayoutRequested());
        // Clearing the mark first means wasInvalidated reports only what the update call did.
        shadowOf(g).clearWasInvalidated();
        new UpdateListener(o).onAnimationUpdate(o.containerView);
        assertTrue(shadowOf(g).wasInvalidated());
    }
}
