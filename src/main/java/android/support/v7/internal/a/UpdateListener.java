package android.support.v7.internal.a;

import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;

class UpdateListener implements ViewPropertyAnimatorUpdateListener {

   final WindowDecorActionBar actionBar;

   UpdateListener(WindowDecorActionBar owner) {
      this.actionBar = owner;
   }

   /**
    * The cast requires containerView's parent to be a View; a null parent throws here.
    */
   @Override
   public void onAnimationUpdate(View view) {
      ((View)this.actionBar.containerView.getParent()).invalidate();
   }
}
