// Stand-in for the GUI toolkit's key catalogue (not rebuilt): the keys that the Application section sends.
package unnamed;

public final class Keys {
    public static final Key ARROW_LEFT = new Key("left");
    public static final Key ARROW_RIGHT = new Key("right");
    public static final Key ARROW_UP = new Key("up");
    public static final Key ARROW_DOWN = new Key("down");
    public static final Key ENTER = new Key("enter");
    public static final Key ESCAPE = new Key("escape");

    private Keys() {
    }
}
