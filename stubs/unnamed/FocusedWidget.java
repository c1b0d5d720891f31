// Stand-in for the GUI's focused widget (not rebuilt): performs the actions it offers and prints each, as the screen would show it.
package unnamed;

import java.util.List;

public class FocusedWidget {
    private final String mName;
    private final List<ActionType> mActionTypes;
    private final Keyboard mKeyboard = new Keyboard();

    public FocusedWidget(String name, List<ActionType> actionTypes) {
        mName = name;
        mActionTypes = actionTypes;
    }

    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    public void fillActionTypes(List<ActionType> actionTypes) {
        actionTypes.addAll(mActionTypes);
    }

    public Object perform(ActionType actionType) {
        if (!mActionTypes.contains(actionType)) {
            return null;
        }
        System.out.println("[screen] " + mName + ": " + actionType);
        return actionType;
    }
}
