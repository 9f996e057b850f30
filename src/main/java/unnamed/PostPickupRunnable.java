/*
 * Runnable that calls one static PostPickupActivity routine on the stored activity, picked by
 * kind: registration, a register-once click, page loading or total recalculation.
 */
package unnamed;

import za.co.melsania.genesissystems.views.PostPickupActivity;

public final class PostPickupRunnable implements Runnable {
   public final byte kind;
   public final PostPickupActivity activity;

   public PostPickupRunnable(PostPickupActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            PostPickupActivity.runOnceRegistration(this.activity);
            break;
         case 1:
            PostPickupActivity.onRegisterOnceClick(this.activity);
            break;
         case 2:
            PostPickupActivity.loadPageData(this.activity);
            break;
         case 3:
            PostPickupActivity.recalculateTotal(this.activity);
            break;
         default:
            // Any kind other than 0 to 3 creates the printer.
            PostPickupActivity.createPrinter(this.activity);
      }

   }
}
