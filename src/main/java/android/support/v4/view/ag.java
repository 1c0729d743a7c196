package android.support.v4.view;

import android.view.View;

// Moves the strip's pager one page forward.
class ag implements View.OnClickListener {
   final PagerTabStrip a;

   ag(PagerTabStrip strip) {
      this.a = strip;
   }

   public void onClick(View view) {
      this.a.a.setCurrentItem(this.a.a.c() + 1);
   }
}
