/*
 * Drag callbacks for a SlidingPaneLayout child. They keep its left edge within a range of width j
 * that starts at the padded left margin, and send a released child to one end of that range. The
 * layout's p, h, q and invalidate() tie the drag to the layout's state.
 */
package android.support.v4.widget;

import android.view.View;

class v extends af {
   final SlidingPaneLayout a;

   v(SlidingPaneLayout layout) {
      this.a = layout;
   }

   public int a(View child) {
      return this.a.j;
   }

   public int a(View child, int left, int dx) {
      SlidingPaneLayout.LayoutParams lp = (SlidingPaneLayout.LayoutParams)this.a.g.getLayoutParams();
      int paddingLeft = this.a.getPaddingLeft();
      int leftBound = paddingLeft + lp.leftMargin;
      int rightBound = leftBound + this.a.j;
      // Clamps into [leftBound, leftBound + j]: with padding 10, margin 0 and j 200, a left of 250
      // becomes 210 and -5 becomes 10.
      return Math.min(Math.max(left, leftBound), rightBound);
   }

   public void a(int state) {
      // Acts only when p.a() reports 0: h at 0 sets q false, any other h sets q true.
      if(this.a.p.a() == 0) {
         if(this.a.h == 0.0F) {
            this.a.d(this.a.g);
            this.a.c(this.a.g);
            this.a.q = false;
         } else {
            this.a.b(this.a.g);
            this.a.q = true;
         }
      }

   }

   public void a(View releasedChild, float xvel, float yvel) {
      SlidingPaneLayout.LayoutParams lp = (SlidingPaneLayout.LayoutParams)releasedChild.getLayoutParams();
      int paddingLeft = this.a.getPaddingLeft();
      int left = paddingLeft + lp.leftMargin;
      // A positive xvel, or zero xvel with h above 0.5, targets the far end; anything else returns
      // to leftBound.
      if(xvel > 0.0F || xvel == 0.0F && this.a.h > 0.5F) {
         left += this.a.j;
      }

      this.a.p.a(left, releasedChild.getTop());
      this.a.invalidate();
   }

   public void a(View changedView, int left, int top, int dx, int dy) {
      SlidingPaneLayout.access$700(this.a, left);
      this.a.invalidate();
   }

   public boolean a(View child, int pointerId) {
      // While k is set no child can be captured; otherwise the child's layout-params flag b
      // decides.
      return this.a.k?false:((SlidingPaneLayout.LayoutParams)child.getLayoutParams()).b;
   }

   public void b(int edgeFlags, int pointerId) {
      this.a.p.a(this.a.g, pointerId);
   }

   public void b(View capturedChild, int activePointerId) {
      this.a.a();
   }
}
