/*
 * Describes a parameter named "timbre" that uses the shared float parameter type.
 */
package unnamed;

class NoteUpdateTimbreValue extends ParameterDescriptor {


   protected NoteUpdateTimbreValue() {
      super("timbre");
   }


   @Override
   public ParameterType getType() {
      return FloatParameterType.getInstance();
   }
}
