/*
 * Builds NoteTimbreEvent objects for a NoteEngine from an Integer key and a Float value, and
 * passes those events to the engine to apply. It also registers or unregisters timbre listeners on
 * the engine. The create and apply overrides take untyped arguments, cast them, and delegate to
 * the typed createEvent and applyEvent.
 */
package unnamed;

import com.drarovan.ramona.core.CoreObject;

public class NoteUpdateTimbre extends EngineMessageType {

	protected void configure() {
		setProperty("dont_send_to_slave", Boolean.TRUE);
	}

	public NoteUpdateTimbre() {
		super("do_update_note_timbre", 1775);
		addParameter(new NoteUpdateTimbreKey());
		addParameter(new NoteUpdateTimbreValue());
	}

	@Override
	public MessageChannel getChannel() {
		return AppContext.getMessageChannel();
	}

	public NoteTimbreEvent createEvent(CoreObject engine, Object[] parameters) {
		// This throws ClassCastException if the engine is not a NoteEngine, or if the elements are
		// not an Integer followed by a Float.
		return new NoteTimbreEvent((NoteEngine) engine, (Integer) parameters[0], (Float) parameters[1]);
	}

	public void applyEvent(CoreObject engine, NoteTimbreEvent event) {
		assert engine != null;
		((NoteEngine) engine).applyNoteTimbreEvent(event);
	}

	@Override
	public void addListener(CoreObject engine, EventHandler listener) {
		((NoteEngine) engine).addTimbreListener(listener);
	}

	@Override
	public void removeListener(CoreObject engine, EventHandler listener) {
		((NoteEngine) engine).removeTimbreListener(listener);
	}

	@Override
	public void apply(CoreObject engine, Object event) {
		applyEvent(engine, (NoteTimbreEvent) event);
	}

	@Override
	public Object create(CoreObject engine, Object[] parameters) {
		return createEvent(engine, parameters);
	}
}
