/*
 * Describes a parameter named "note", typed as the registry's note reference type.
 */
package unnamed;

class PlayNoteEventNote extends ParameterDescriptor {


   protected PlayNoteEventNote() {
      super("note");
   }


   @Override
   public ParameterType getType() {
      return AppContext.getParameterRegistry().getNoteReferenceType();
   }
}
