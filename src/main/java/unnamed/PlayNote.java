/*
 * Engine function "play_note" with key, velocity and duration parameters. It forwards a call to
 * NoteEngine.playNote and returns null.
 */
package unnamed;

import com.drarovan.ramona.core.CoreObject;

import java.util.List;

public class PlayNote
extends EngineFunction {

	protected void configure() {
		setProperty("per_engine", Boolean.TRUE);
		setProperty("not_engine", Boolean.TRUE);
	}

	public PlayNote() {
		super("play_note", 1776);
		addParameter(new PlayNoteKeyParameter());
		addParameter(new PlayNoteVelocityParameter());
		addParameter(new PlayNoteDurationParameter());
	}

	@Override
	public MessageChannel getChannel() {
		return AppContext.getMessageChannel();
	}

	@Override
	public ParameterType getParameterListType() {
		return ParameterListType.getInstance();
	}

	/**
	 * Arguments are read by position as Integer, Float and Long, matching the order of the
	 * addParameter calls; a different boxed type throws ClassCastException.
	 */
	@Override
	public Object call(CoreObject engine, List arguments) {
		assert engine != null;
		((NoteEngine) engine).playNote(((Integer) arguments.get(0)).intValue(), ((Float) arguments.get(1)).floatValue(), ((Long) arguments.get(2)).longValue());
		return null;
	}
}
