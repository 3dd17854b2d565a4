package android.support.v7.internal.a;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

class j extends ViewPropertyAnimatorListenerAdapter {

   final i a;

   j(i owner) {
      this.a = owner;
   }

   @Override
   public void onAnimationEnd(View view) {
      // Only when C is set and t is non-null; the q updates after this block run in every case.
      if(this.a.C && this.a.t != null) {
         ViewCompat.setTranslationY(this.a.t, 0.0F);
         ViewCompat.setTranslationY(this.a.q, 0.0F);
      }

      this.a.q.setVisibility(View.GONE);
      this.a.q.setTransitioning(false);
      // H is cleared before e() runs.
      this.a.H = null;
      this.a.e();
      if(this.a.p != null) {
         ViewCompat.requestApplyInsets(this.a.p);
      }

   }
}
