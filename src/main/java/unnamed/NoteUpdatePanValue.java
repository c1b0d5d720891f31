/*
 * Describes a parameter named "pan" that uses the shared float parameter type.
 */
package unnamed;

class NoteUpdatePanValue extends ParameterDescriptor {


   protected NoteUpdatePanValue() {
      super("pan");
   }


   @Override
   public ParameterType getType() {
      return FloatParameterType.getInstance();
   }
}
