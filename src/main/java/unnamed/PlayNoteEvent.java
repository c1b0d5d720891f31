/*
 * Engine function "play_note_event" with one note parameter. A call casts the engine to NoteEngine
 * and the first argument to NoteData, passes that note to playNoteEvent and returns null.
 */
package unnamed;

import com.drarovan.ramona.core.CoreObject;

import java.util.List;

public class PlayNoteEvent extends EngineFunction {

	protected void configure() {
		setProperty("per_engine", Boolean.TRUE);
		setProperty("not_engine", Boolean.TRUE);
	}

	public PlayNoteEvent() {
		super("play_note_event", 4977);
		addParameter(new PlayNoteEventNote());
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
		// The assertion is only checked when assertions are enabled.
		assert engine != null;
		((NoteEngine) engine).playNoteEvent((NoteData) arguments.get(0));
		return null;
	}
}
