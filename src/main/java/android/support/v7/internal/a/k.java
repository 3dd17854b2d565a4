package android.support.v7.internal.a;

import android.support.v4.view.dy;
import android.view.View;

/**
 * Callback bound to an i; b clears H and then asks q to lay out again.
 */
class k extends dy {

   final i a;

   k(i owner) {
      this.a = owner;
   }

   @Override
   public void b(View view) {
      this.a.H = null;
      this.a.q.requestLayout();
   }
}
