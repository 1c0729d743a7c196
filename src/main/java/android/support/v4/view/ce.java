/*
 * Data-set observer that calls its ViewPager's d() when the data changes or is invalidated.
 */
package android.support.v4.view;

import android.database.DataSetObserver;

class ce extends DataSetObserver {
   final ViewPager a;

   ce(ViewPager pager) {
      this.a = pager;
   }

   public void onChanged() {
      this.a.d();
   }

   public void onInvalidated() {
      this.a.d();
   }
}
