/*
 * Event handler that ignores the event's content and calls refreshAll on its owning controller for
 * each event it receives.
 */
package unnamed;

class RefreshOnEventListener
implements EventHandler {


   final SessionController owner;


   RefreshOnEventListener(SessionController owner) {
      this.owner = owner;
   }


   public void handleEvent(Event ignored) {
      owner.refreshAll();
   }


   @Override
   public void eventOccurred(Object event) {
      this.handleEvent((Event) event);
   }
}
