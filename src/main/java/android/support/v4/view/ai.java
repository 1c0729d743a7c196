/*
 * Relays pager callbacks and adapter data changes to its PagerTitleStrip. onChanged, and a(int)
 * while the value last passed to b(int) is 0, refresh the strip from the pager and reposition it
 * with g, using 0 when g is negative.
 */
package android.support.v4.view;

import android.database.DataSetObserver;

class ai extends DataSetObserver implements cb, cc {
   private int b;
   final PagerTitleStrip a;

   ai(PagerTitleStrip strip) {
      this.a = strip;
   }

   public void a(int position) {
      if(this.b == 0) {
         this.a.a(this.a.a.c(), this.a.a.b());
         float offset = 0.0F;
         if(this.a.g >= 0.0F) {
            offset = this.a.g;
         }

         this.a.a(this.a.a.c(), offset, true);
      }

   }

   public void a(int position, float offset, int offsetPixels) {
      // Past the midpoint the next position is used: position 2 at offset 0.7 is passed as 3.
      if(offset > 0.5F) {
         ++position;
      }

      this.a.a(position, offset, false);
   }

   public void a(ae oldAdapter, ae newAdapter) {
      this.a.a(oldAdapter, newAdapter);
   }

   public void b(int state) {
      this.b = state;
   }

   public void onChanged() {
      this.a.a(this.a.a.c(), this.a.a.b());
      float offset = 0.0F;
      if(this.a.g >= 0.0F) {
         offset = this.a.g;
      }

      this.a.a(this.a.a.c(), offset, true);
   }
}
