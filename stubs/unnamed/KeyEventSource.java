// Stand-in for the GUI toolkit's key event source (not rebuilt).
package unnamed;

public enum KeyEventSource {
    DEFAULT
}
