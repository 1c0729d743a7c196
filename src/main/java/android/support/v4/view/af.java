package android.support.v4.view;

import android.view.View;

// Moves the strip's pager one page back.
class af implements View.OnClickListener {
   final PagerTabStrip a;

   af(PagerTabStrip strip) {
      this.a = strip;
   }

   public void onClick(View view) {
      this.a.a.setCurrentItem(this.a.a.c() - 1);
   }
}
