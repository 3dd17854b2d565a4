package android.support.v7.internal.a;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

/**
 * Callback bound to a WindowDecorActionBar; onAnimationEnd clears currentShowAnim and then asks
 * containerView to lay out again.
 */
class ShowListener extends ViewPropertyAnimatorListenerAdapter {

   final WindowDecorActionBar actionBar;

   ShowListener(WindowDecorActionBar owner) {
      this.actionBar = owner;
   }

   @Override
   public void onAnimationEnd(View view) {
      this.actionBar.currentShowAnim = null;
      this.actionBar.containerView.requestLayout();
   }
}
