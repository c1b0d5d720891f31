/*
 * Describes a parameter named "key" that uses the shared key parameter type.
 */
package unnamed;

class NoteUpdatePanKey extends ParameterDescriptor {


   protected NoteUpdatePanKey() {
      super("key");
   }


   @Override
   public ParameterType getType() {
      return KeyParameterType.getInstance();
   }
}
