/*
 * Describes a parameter named "key" that uses the shared key parameter type.
 */
package unnamed;

class NoteUpdateTimbreKey extends ParameterDescriptor {


   protected NoteUpdateTimbreKey() {
      super("key");
   }


   @Override
   public ParameterType getType() {
      return KeyParameterType.getInstance();
   }
}
