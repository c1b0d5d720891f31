/*
 * Describes a parameter named "transpose" that uses the shared float parameter type.
 */
package unnamed;

class NoteUpdateTransposeValue extends ParameterDescriptor {


   protected NoteUpdateTransposeValue() {
      super("transpose");
   }


   @Override
   public ParameterType getType() {
      return FloatParameterType.getInstance();
   }
}
