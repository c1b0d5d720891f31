/*
 * Maps a parameter array of an Integer key and a Float value to a NoteTransposeEvent bound to a
 * NoteEngine, and applies such events through that engine. It also attaches or detaches the
 * engine's transpose listeners. The generic create and apply methods cast their inputs and forward
 * them to createEvent and applyEvent.
 */
package unnamed;

import com.drarovan.ramona.core.CoreObject;

public class NoteUpdateTranspose extends EngineMessageType {

	protected void configure() {
		setProperty("dont_send_to_slave", Boolean.TRUE);
	}

	public NoteUpdateTranspose() {
		super("do_update_note_transpose", 1772);
		addParameter(new NoteUpdateTransposeKey());
		addParameter(new NoteUpdateTransposeValue());
	}

	@Override
	public MessageChannel getChannel() {
		return AppContext.getMessageChannel();
	}

	public NoteTransposeEvent createEvent(CoreObject engine, Object[] parameters) {
		return new NoteTransposeEvent((NoteEngine) engine, (Integer) parameters[0], (Float) parameters[1]);
	}

	public void applyEvent(CoreObject engine, NoteTransposeEvent event) {
		// The assert only runs when assertions are enabled; otherwise a null engine fails at the
		// cast below with NullPointerException.
		assert engine != null;
		((NoteEngine) engine).applyNoteTransposeEvent(event);
	}

	@Override
	public void addListener(CoreObject engine, EventHandler listener) {
		((NoteEngine) engine).addTransposeListener(listener);
	}

	@Override
	public void removeListener(CoreObject engine, EventHandler listener) {
		((NoteEngine) engine).removeTransposeListener(listener);
	}

	@Override
	public void apply(CoreObject engine, Object event) {
		applyEvent(engine, (NoteTransposeEvent) event);
	}

	@Override
	public Object create(CoreObject engine, Object[] parameters) {
		return createEvent(engine, parameters);
	}
}
