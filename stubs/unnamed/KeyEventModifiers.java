// Stand-in for the GUI toolkit's key modifiers (not rebuilt).
package unnamed;

public enum KeyEventModifiers {
    NONE
}
