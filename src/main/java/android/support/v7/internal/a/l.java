package android.support.v7.internal.a;

import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;

class l implements ViewPropertyAnimatorUpdateListener {

   final i a;

   l(i owner) {
      this.a = owner;
   }

   /**
    * The cast requires q's parent to be a View; a null parent throws here.
    */
   @Override
   public void onAnimationUpdate(View view) {
      ((View)this.a.q.getParent()).invalidate();
   }
}
