/*
 * Engine function "play_note_events" whose four parameters are a note list, a reference note, a
 * key offset and a velocity offset. A call forwards them in that order to
 * NoteEngine.playNoteEvents and returns null.
 */
package unnamed;

import com.drarovan.ramona.core.CoreObject;

import java.util.List;

public class PlayNoteEvents extends EngineFunction {

	/**
	 * Sets only not_engine; per_engine is not set here, unlike in PlayNote and PlayNoteEvent.
	 */
	protected void configure() {
		setProperty("not_engine", Boolean.TRUE);
	}

	public PlayNoteEvents() {
		super("play_note_events", 4979);
		addParameter(new NoteListParameter());
		addParameter(new ReferenceNoteParameter());
		addParameter(new KeyOffsetParameter());
		addParameter(new VelocityOffsetParameter());
	}

	@Override
	public MessageChannel getChannel() {
		return AppContext.getMessageChannel();
	}

	@Override
	public ParameterType getParameterListType() {
		return ParameterListType.getInstance();
	}

	@Override
	public Object call(CoreObject engine, List arguments) {
		assert engine != null;
		((NoteEngine) engine).playNoteEvents((List) arguments.get(0), (NoteData) arguments.get(1), ((Integer) arguments.get(2)).intValue(), ((Float) arguments.get(3)).floatValue());
		return null;
	}
}
