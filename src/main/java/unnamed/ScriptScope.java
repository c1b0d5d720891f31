/*
 * Package-private wrapper around a Rhino Scriptable that is passed along when groups connect to a
 * document.
 */
package unnamed;

import org.mozilla.javascript.Scriptable;

public class ScriptScope {
    private final Scriptable mScriptable;

    ScriptScope(Scriptable scriptable) {
        mScriptable = scriptable;
    }

    Scriptable getScriptable() {
        return mScriptable;
    }
}
