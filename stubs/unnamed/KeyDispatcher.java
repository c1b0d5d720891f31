// Stand-in for the GUI toolkit's key dispatcher (not rebuilt): a plain key map from key to action.
package unnamed;

import java.util.List;
import java.util.Map;

public class KeyDispatcher {
    private final Map<Key, ActionType> mKeyMap = Map.of(
        Keys.ARROW_LEFT, Actions.FOCUS_PANEL_LEFT,
        Keys.ARROW_RIGHT, Actions.FOCUS_PANEL_RIGHT,
        Keys.ARROW_UP, Actions.FOCUS_PANEL_ABOVE,
        Keys.ARROW_DOWN, Actions.FOCUS_PANEL_BELOW,
        Keys.ENTER, Actions.RENAME,
        Keys.ESCAPE, Actions.SELECT_NONE);

    public List<ActionType> matchingActionTypes(KeyEvent event, List<ActionType> actionTypes) {
        ActionType actionType = mKeyMap.get(event.getKey());
        return actionTypes.contains(actionType) ? List.of(actionType) : List.of();
    }
}
