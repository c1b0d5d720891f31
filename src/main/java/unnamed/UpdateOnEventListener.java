/*
 * Calls updateSelected on its SessionController for any event, ignoring the event's contents.
 */
package unnamed;

class UpdateOnEventListener
implements EventHandler {


   final SessionController owner;


   UpdateOnEventListener(SessionController owner) {
      this.owner = owner;
   }


   public void handleEvent(Event ignored) {
      owner.updateSelected();
   }


   @Override
   public void eventOccurred(Object event) {
      // A non-Event argument throws ClassCastException before updateSelected runs.
      this.handleEvent((Event) event);
   }
}
