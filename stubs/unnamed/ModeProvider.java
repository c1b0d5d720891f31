// Stand-in for the GUI's mode provider (not rebuilt): whatever offers a selected mode to observe.
package unnamed;

public interface ModeProvider {
    Attribute getSelectedMode();
}
