/*
 * Runs a private ViewPager step with argument 0, then calls e().
 */
package android.support.v4.view;

class bx implements Runnable {
   final ViewPager a;

   bx(ViewPager pager) {
      this.a = pager;
   }

   public void run() {
      ViewPager.access$800(this.a, 0);
      this.a.e();
   }
}
