/*
 * Describes the "note" parameter; each getType call wraps the registry's note reference type in a
 * new NoteReference.
 */
package unnamed;

class NoteListParameter extends ParameterDescriptor {


   protected NoteListParameter() {
      super("note");
   }


   @Override
   public ParameterType getType() {
      return new NoteReference(AppContext.getParameterRegistry().getNoteReferenceType());
   }
}
