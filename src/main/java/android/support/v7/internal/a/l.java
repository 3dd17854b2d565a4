package android.support.v7.internal.a;

import android.support.v4.view.dz;
import android.view.View;

class l implements dz {

   final i a;

   l(i owner) {
      this.a = owner;
   }

   /**
    * The cast requires q's parent to be a View; a null parent throws here.
    */
   @Override
   public void a(View view) {
      ((View)this.a.q.getParent()).invalidate();
   }
}
