package dormerix.engine;

/**
 * One key press or release from the canvas: the raw key code, its game action (0 when it has
 * none) and whether the key went down or up.
 */
public final class KeyEvent {
    public int keyCode;
    public int gameAction;
    public boolean pressed;
    public boolean released;

    public KeyEvent(int keyCode, int gameAction, boolean pressed) {
        this.keyCode = keyCode;
        this.gameAction = gameAction;
        this.pressed = pressed;
        // Released is always set to the opposite of pressed here.
        this.released = !pressed;
    }
}
