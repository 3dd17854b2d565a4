package android.support.v7.internal.a;

import android.support.v4.view.bq;
import android.support.v4.view.dy;
import android.view.View;

class j extends dy {

   final i a;

   j(i owner) {
      this.a = owner;
   }

   @Override
   public void b(View view) {
      // Only when C is set and t is non-null; the q updates after this block run in every case.
      if(this.a.C && this.a.t != null) {
         bq.b(this.a.t, 0.0F);
         bq.b(this.a.q, 0.0F);
      }

      this.a.q.setVisibility(8);
      this.a.q.setTransitioning(false);
      // H is cleared before e() runs.
      this.a.H = null;
      this.a.e();
      if(this.a.p != null) {
         bq.n(this.a.p);
      }

   }
}
