/*
 * Turns a two-element parameter array into a NotePanEvent for a NoteEngine, and hands such events
 * to that engine. The array holds an Integer key and then a Float value. It also adds or removes
 * the engine's pan listeners. The untyped create and apply overrides only cast their arguments and
 * forward them to createEvent and applyEvent.
 */
package unnamed;

import com.drarovan.ramona.core.CoreObject;

public class NoteUpdatePan extends EngineMessageType {

	protected void configure() {
		setProperty("dont_send_to_slave", Boolean.TRUE);
	}

	public NoteUpdatePan() {
		super("do_update_note_pan", 1774);
		// The key is added before the value, which matches the indexes createEvent reads: key at
		// 0, value at 1.
		addParameter(new NoteUpdatePanKey());
		addParameter(new NoteUpdatePanValue());
	}

	@Override
	public MessageChannel getChannel() {
		return AppContext.getMessageChannel();
	}

	public NotePanEvent createEvent(CoreObject engine, Object[] parameters) {
		return new NotePanEvent((NoteEngine) engine, (Integer) parameters[0], (Float) parameters[1]);
	}

	public void applyEvent(CoreObject engine, NotePanEvent event) {
		assert engine != null;
		((NoteEngine) engine).applyNotePanEvent(event);
	}

	@Override
	public void addListener(CoreObject engine, EventHandler listener) {
		((NoteEngine) engine).addPanListener(listener);
	}

	@Override
	public void removeListener(CoreObject engine, EventHandler listener) {
		((NoteEngine) engine).removePanListener(listener);
	}

	@Override
	public void apply(CoreObject engine, Object event) {
		applyEvent(engine, (NotePanEvent) event);
	}

	@Override
	public Object create(CoreObject engine, Object[] parameters) {
		return createEvent(engine, parameters);
	}
}
