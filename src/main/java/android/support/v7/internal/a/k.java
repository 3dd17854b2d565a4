package android.support.v7.internal.a;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

/**
 * Callback bound to an i; onAnimationEnd clears H and then asks q to lay out again.
 */
class k extends ViewPropertyAnimatorListenerAdapter {

   final i a;

   k(i owner) {
      this.a = owner;
   }

   @Override
   public void onAnimationEnd(View view) {
      this.a.H = null;
      this.a.q.requestLayout();
   }
}
