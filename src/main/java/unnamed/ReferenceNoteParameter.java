/*
 * Describes the "reference_note" parameter, typed with the registry's note reference type.
 */
package unnamed;

class ReferenceNoteParameter extends ParameterDescriptor {


   protected ReferenceNoteParameter() {
      super("reference_note");
   }


   @Override
   public ParameterType getType() {
      return AppContext.getParameterRegistry().getNoteReferenceType();
   }
}
