package android.support.v7.internal.a;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

class HideListener extends ViewPropertyAnimatorListenerAdapter {

   final WindowDecorActionBar actionBar;

   HideListener(WindowDecorActionBar owner) {
      this.actionBar = owner;
   }

   @Override
   public void onAnimationEnd(View view) {
      // Only when contentAnimations is set and contentView is non-null; the containerView updates
      // after this block run in every case.
      if(this.actionBar.contentAnimations && this.actionBar.contentView != null) {
         ViewCompat.setTranslationY(this.actionBar.contentView, 0.0F);
         ViewCompat.setTranslationY(this.actionBar.containerView, 0.0F);
      }

      this.actionBar.containerView.setVisibility(View.GONE);
      this.actionBar.containerView.setTransitioning(false);
      // currentShowAnim is cleared before completeDeferredDestroyActionMode() runs.
      this.actionBar.currentShowAnim = null;
      this.actionBar.completeDeferredDestroyActionMode();
      if(this.actionBar.overlayLayout != null) {
         ViewCompat.requestApplyInsets(this.actionBar.overlayLayout);
      }

   }
}
