// Stand-in for the GUI session (not rebuilt): its focused widget is the arranger, which offers every action.
package unnamed;

import java.util.List;

public class Session {
    private final FocusedWidget mFocusedWidget = new FocusedWidget("arranger", List.of(
        Actions.SELECT_ALL, Actions.SELECT_NONE, Actions.CUT, Actions.COPY, Actions.PASTE, Actions.DUPLICATE,
        Actions.DELETE, Actions.ZOOM_IN, Actions.ZOOM_OUT, Actions.ZOOM_TO_SELECTION, Actions.ZOOM_TO_FIT,
        Actions.FOCUS_PANEL_LEFT, Actions.FOCUS_PANEL_RIGHT, Actions.FOCUS_PANEL_ABOVE, Actions.FOCUS_PANEL_BELOW,
        Actions.TOGGLE_FULL_SCREEN, Actions.RENAME));

    public FocusedWidget getFocusedWidget() {
        return mFocusedWidget;
    }

    public Object getContext() {
        return this;
    }
}
