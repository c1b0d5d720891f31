/*
 * Describes a parameter named "key" that uses the shared key parameter type.
 */
package unnamed;

class NoteUpdateTransposeKey extends ParameterDescriptor {


   protected NoteUpdateTransposeKey() {
      super("key");
   }


   @Override
   public ParameterType getType() {
      return KeyParameterType.getInstance();
   }
}
