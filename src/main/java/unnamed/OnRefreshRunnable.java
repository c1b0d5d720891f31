/*
 * Runnable that, when run, calls onRefresh on the SessionController it was built with.
 */
package unnamed;

class OnRefreshRunnable
implements Runnable {


   final SessionController owner;


   OnRefreshRunnable(SessionController owner) {
      this.owner = owner;
   }


   @Override
   public void run() {
      owner.onRefresh();
   }
}
