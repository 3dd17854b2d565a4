package android.support.v7.internal.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.view.ViewPropertyAnimatorCompatSet;
import android.support.v7.widget.ActionBarContainer;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ActionBarListenersTest {
    Context x = RuntimeEnvironment.getApplication();
    FrameLayout g = new FrameLayout(x);
    i o = new i();
    boolean[] in = {false};

    {
        o.q = new ActionBarContainer(x, null);
        g.addView(o.q);
        o.t = new View(x);
        o.p = new View(x) {
            public void requestApplyInsets() {
                in[0] = true;
            }
        };
        o.H = new ViewPropertyAnimatorCompatSet();
    }

    @Test
    public void hideEndHidesBarResetsContent() {
        o.C = true;
        o.q.setTransitioning(true);
        o.q.setTranslationY(-9);
        o.t.setTranslationY(-9);
        new j(o).onAnimationEnd(o.q);
        assertEquals(View.GONE, o.q.getVisibility());
        assertEquals(262144, o.q.getDescendantFocusability());
        assertNull(o.H);
        assertEquals(0, o.q.getTranslationY() + o.t.getTranslationY(), 0);
        assertTrue(in[0]);
    }

    @Test
    public void showEndAndUpdateRedraw() {
        g.measure(0, 0);
        g.layout(0, 0, 9, 9);
        assertFalse(o.q.isLayoutRequested());
        new k(o).onAnimationEnd(o.q);
        assertNull(o.H);
        assertTrue(o.q.isLayoutRequested());
        shadowOf(g).clearWasInvalidated();
        new l(o).onAnimationUpdate(o.q);
        assertTrue(shadowOf(g).wasInvalidated());
    }
}
