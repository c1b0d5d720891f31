/*
 * Holds a boolean option and a nested editor-settings chain that ends in a boolean mode flag.
 * Document records both booleans for undo, so changes made through these attributes can be undone.
 */
package unnamed;

import com.drarovan.ramona.core.BoolRef;

public class Settings {
    private final BoolRef mOption = new BoolRef(false);
    private final EditorSettings mEditorSettings = new EditorSettings();

    public BoolRef getOptionAttribute() {
        return mOption;
    }

    public EditorSettings getEditorSettings() {
        return mEditorSettings;
    }

    public static class EditorSettings {
        private final ModeSettings mModeSettings = new ModeSettings();

        public ModeSettings getModeSettings() {
            return mModeSettings;
        }
    }

    public static class ModeSettings {
        private final BoolRef mMode = new BoolRef(false);

        public BoolRef getModeAttribute() {
            return mMode;
        }
    }
}
