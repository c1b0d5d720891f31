// Stand-in for the GUI toolkit's action catalogue (not rebuilt): the actions that the Application section invokes.
package unnamed;

public final class Actions {
    public static final ActionType SELECT_ALL = new ActionType("select all");
    public static final ActionType SELECT_NONE = new ActionType("select none");
    public static final ActionType CUT = new ActionType("cut");
    public static final ActionType COPY = new ActionType("copy");
    public static final ActionType PASTE = new ActionType("paste");
    public static final ActionType DUPLICATE = new ActionType("duplicate");
    public static final ActionType DELETE = new ActionType("delete");
    public static final ActionType RENAME = new ActionType("rename");
    public static final ActionType ZOOM_IN = new ActionType("zoom in");
    public static final ActionType ZOOM_OUT = new ActionType("zoom out");
    public static final ActionType ZOOM_TO_SELECTION = new ActionType("zoom to selection");
    public static final ActionType ZOOM_TO_FIT = new ActionType("zoom to fit");
    public static final ActionType FOCUS_PANEL_LEFT = new ActionType("focus panel to the left");
    public static final ActionType FOCUS_PANEL_RIGHT = new ActionType("focus panel to the right");
    public static final ActionType FOCUS_PANEL_ABOVE = new ActionType("focus panel above");
    public static final ActionType FOCUS_PANEL_BELOW = new ActionType("focus panel below");
    public static final ActionType TOGGLE_FULL_SCREEN = new ActionType("toggle full screen");

    private Actions() {
    }
}
