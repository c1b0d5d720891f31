/*
 * Connects control surface script calls to the host application's current document, its widget and
 * the session's focused widget. Commands wrap their work in a Runnable handed to the inherited
 * exec, and each Runnable looks up the document or focused widget only when it runs, doing nothing
 * if there is none. Edit, zoom, focus and full-screen commands send one fixed action type to the
 * focused widget. Arrow, enter and escape instead build a synthetic key press and let the focused
 * widget's key dispatcher pick which of its action types respond. Observer registrations bind a
 * script callback to an attribute of a Document or to the selected mode of a ModeProvider.
 */
package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.base.control_surface.iface.Application;
import com.drarovan.flt.app.AppRoot;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Callable;

import unnamed.ActionType;
import unnamed.Actions;
import unnamed.Attribute;
import unnamed.AttributeObserver;
import unnamed.Document;
import unnamed.FocusedWidget;
import unnamed.Key;
import unnamed.KeyDispatcher;
import unnamed.KeyEvent;
import unnamed.KeyEventModifiers;
import unnamed.KeyEventSource;
import unnamed.Keys;
import unnamed.ControlSurfaceHost;
import unnamed.ModeObserver;
import unnamed.ModeProvider;
import unnamed.Perspective;
import unnamed.Session;
import unnamed.ViewMode;

public class ApplicationSection extends PanelSection implements Application {

	public ApplicationSection(ControlSurfaceHost host) {
		// Section name is fixed here, while ArrangerSection takes its name pattern and index from
		// the caller.
		super(host, "Application", "", 0);
	}

	@Override
	public void activateEngine()
	{
		// The null check runs inside the Runnable, so a document closed before exec runs it is
		// simply skipped rather than dereferenced.
		exec(new Runnable() {
			@Override
			public void run() { if(getDocument() != null) getDocumentWrapper().activate();
		}});
	}

	@Override
	public void deactivateEngine()
	{
		exec(new Runnable() {
			@Override
			public void run() { if(getDocument() != null) getDocumentWrapper().deactivate();
		}});
	}

	@Override
	public void addHasActiveEngineObserver(Callable callback)
	{
		// getObjectClass tells the observer which object type to look up, and getAttribute picks
		// the attribute on that object whose changes reach the callback.
		addObserver(new AttributeObserver<Document>(getInstance(), callback) {

			@Override
			public Class<Document> getObjectClass()
			{
				return Document.class;
			}

			@Override
			protected Attribute getAttribute(Document object)
			{
				return object.getActiveEngineAttribute();
			}

		});
	}

	@Override
	public void undo()
	{
		exec(new Runnable() {
			@Override
			public void run() { if(getDocument() != null) getDocument().undo();
		}});
	}

	@Override
	public void redo()
	{
		exec(new Runnable() {
			@Override
			public void run() { if(getDocument() != null) getDocument().redo();
		}});
	}

	@Override
	public void toggleDevices()
	{
		exec(new Runnable() {
			@Override
			public void run() { if(getDocument() != null) getDocumentWidget().setDevicesVisible(true);
		}});
	}

	@Override
	public void setPerspective(final String perspectiveName)
	{
		exec(new Runnable() {
			@Override
			public void run()
			{
				if (getDocument() != null)
				{
					ViewMode perspective;
					// When getViewMode returns null the current perspective is left unchanged;
					// otherwise the result is cast to Perspective before being made current.
					if ((perspective = getViewMode(perspectiveName)) != null)
						getDocumentWidget().getPerspectives().setCurrent((Perspective) perspective);
				}
			}
		});
	}

	@Override
	public void nextPerspective()
	{
		exec(new Runnable() {

			// Guards on the document widget itself, whereas the neighbouring perspective commands
			// guard on the document.
			@Override
			public void run() { if(getDocumentWidget() != null) getDocumentWidget().selectNextPerspective(); }
		});
	}

	@Override
	public void previousPerspective()
	{
		exec(new Runnable() {
			@Override
			public void run() { if(getDocument() != null) getDocumentWidget().selectPreviousPerspective();
		}});
	}

	@Override
	public void addSelectedModeObserver(Callable callback, int groupId, String selectedModeName)
	{

		// groupId and selectedModeName go straight to ModeObserver; the value watched is the
		// provider's selected-mode value.
		addObserver(new ModeObserver<ModeProvider>(getInstance(), callback, groupId, selectedModeName) {

			@Override
			public Class<ModeProvider> getObjectClass()
			{
				return ModeProvider.class;
			}

			@Override
			protected unnamed.Value getValueToObserve(ModeProvider object) {
				return object.getSelectedMode().getValue();
			}

		});
	}

	@Override
	public void toggleMixer()
	{
		exec(new Runnable() {

			@Override
			public void run() {
				if (getDocument() != null) getDocumentWidget().setMixerVisible(true);
			}
		});
	}

	@Override
	public void toggleNoteEditor()
	{
		exec(new Runnable() {

			@Override
			public void run() {
				if (getDocument() != null) getDocumentWidget().setNoteEditorVisible(true);
			}
		});
	}

	@Override
	public void toggleAutomationEditor()
	{
		exec(new Runnable() {

			@Override
			public void run() {
				if (getDocument() != null) getDocumentWidget().setAutomationEditorVisible(true);
			}
		});
	}

	@Override
	public void toggleBrowserVisibility()
	{
		exec(new Runnable() {

			@Override
			public void run() {
				if (getDocument() != null) getDocumentWidget().setBrowserVisible(true);
			}
		});
	}

	/**
	 * Shared path for commands that name their action directly: the focused widget is fetched from
	 * the session when the Runnable runs, so the action goes to whatever has focus then, and
	 * nothing happens if no widget has focus.
	 */
	private void invokeActionTypeOnFocusedWidget(final unnamed.ActionType actionType) {
		exec(new Runnable() {

			@Override
			public void run() {
				FocusedWidget focusedWidget = AppRoot.getInstance().getSession().getFocusedWidget();
				if (focusedWidget != null)
				focusedWidget.perform(actionType);
			}
		});
	}

	/**
	 * Shared path for key-like commands: rather than naming an action, it asks the focused
	 * widget's dispatcher which of the widget's own action types the key maps to, so the widget's
	 * key bindings decide the effect.
	 */
	private void invokeActionKeyPressOnFocusedWidget(final unnamed.Key key) {
		exec(new Runnable() {

			@Override
			public void run() {
				Session session = AppRoot.getInstance().getSession();
				FocusedWidget focusedWidget = session.getFocusedWidget();
				if (focusedWidget != null)
				{
					KeyDispatcher keyDispatcher = focusedWidget.getKeyboard().getDispatcher();
					// Candidate list holds only action types the focused widget offers, so the
					// dispatcher can match nothing outside the widget.
					List<ActionType> actionTypes = new ArrayList<>();
					focusedWidget.fillActionTypes(actionTypes);
					// Synthetic press stamped with the current time, default source and no
					// modifiers; the same key fills both key arguments.
					KeyEvent keyEvent = new KeyEvent(session.getContext(), System.currentTimeMillis(), KeyEventSource.DEFAULT, KeyEventModifiers.NONE, 0, key, key, false);
					// When no action type matches the key, the loop below runs zero times and the
					// press has no effect.
					List<ActionType> matchingActionTypes = keyDispatcher.matchingActionTypes(keyEvent, actionTypes);
					// Stop at the first action type the focused widget actually performs
					for (ActionType actionType : matchingActionTypes)
					{
						Object action = focusedWidget.perform(actionType);
						// A null result means the widget did not take this action type, so the
						// next match is tried.
						if (action != null)
							break;
					}
				}
			}
		});
	}

	@Override
	public void arrowKeyLeft()
	{
		// Arrow, enter and escape go through key dispatch, so their meaning depends on the focused
		// widget's key bindings.
		invokeActionKeyPressOnFocusedWidget(Keys.ARROW_LEFT);
	}

	@Override
	public void arrowKeyRight()
	{
		invokeActionKeyPressOnFocusedWidget(Keys.ARROW_RIGHT);
	}

	@Override
	public void arrowKeyUp()
	{
		invokeActionKeyPressOnFocusedWidget(Keys.ARROW_UP);
	}

	@Override
	public void arrowKeyDown()
	{
		invokeActionKeyPressOnFocusedWidget(Keys.ARROW_DOWN);
	}

	@Override
	public void enter()
	{
		invokeActionKeyPressOnFocusedWidget(Keys.ENTER);
	}

	@Override
	public void escape()
	{
		invokeActionKeyPressOnFocusedWidget(Keys.ESCAPE);
	}

	@Override
	public void selectAll()
	{
		// Selection, clipboard, zoom, panel-focus and full-screen commands pass one fixed action
		// type straight to the focused widget without key matching.
		invokeActionTypeOnFocusedWidget(Actions.SELECT_ALL);
	}

	@Override
	public void selectNone()
	{
		invokeActionTypeOnFocusedWidget(Actions.SELECT_NONE);
	}

	@Override
	public void cut()
	{
		invokeActionTypeOnFocusedWidget(Actions.CUT);
	}

	@Override
	public void copy()
	{
		invokeActionTypeOnFocusedWidget(Actions.COPY);
	}

	@Override
	public void paste()
	{
		invokeActionTypeOnFocusedWidget(Actions.PASTE);
	}

	@Override
	public void duplicate()
	{
		invokeActionTypeOnFocusedWidget(Actions.DUPLICATE);
	}

	@Override
	public void delete()
	{
		invokeActionTypeOnFocusedWidget(Actions.DELETE);
	}

	@Override
	public void rename()
	{
		invokeActionTypeOnFocusedWidget(Actions.RENAME);
	}

	@Override
	public void zoomIn()
	{
		invokeActionTypeOnFocusedWidget(Actions.ZOOM_IN);
	}

	@Override
	public void zoomOut()
	{
		invokeActionTypeOnFocusedWidget(Actions.ZOOM_OUT);
	}

	@Override
	public void zoomToSelection()
	{
		invokeActionTypeOnFocusedWidget(Actions.ZOOM_TO_SELECTION);
	}

	@Override
	public void zoomToFit()
	{
		invokeActionTypeOnFocusedWidget(Actions.ZOOM_TO_FIT);
	}

	@Override
	public void focusPanelToLeft()
	{
		invokeActionTypeOnFocusedWidget(Actions.FOCUS_PANEL_LEFT);
	}

	@Override
	public void focusPanelToRight()
	{
		invokeActionTypeOnFocusedWidget(Actions.FOCUS_PANEL_RIGHT);
	}

	@Override
	public void focusPanelAbove()
	{
		invokeActionTypeOnFocusedWidget(Actions.FOCUS_PANEL_ABOVE);
	}

	@Override
	public void focusPanelBelow()
	{
		invokeActionTypeOnFocusedWidget(Actions.FOCUS_PANEL_BELOW);
	}

	@Override
	public void toggleFullScreen()
	{
		invokeActionTypeOnFocusedWidget(Actions.TOGGLE_FULL_SCREEN);
	}
}
