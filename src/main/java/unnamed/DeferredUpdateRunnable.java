/*
 * Holds a controller, a clip item and a flag so that SessionController.refreshClip runs with them
 * later, whenever this Runnable is executed.
 */
package unnamed;

class DeferredUpdateRunnable
implements Runnable {


   final ClipItem item;
   final boolean flag;
   final SessionController owner;


   DeferredUpdateRunnable(SessionController owner, ClipItem item, boolean flag) {
      this.owner = owner;
      this.item = item;
      this.flag = flag;
   }


   @Override
   public void run() {
      SessionController.refreshClip(this.owner, this.item, this.flag);
   }
}
