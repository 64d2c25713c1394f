package dormerix.engine;

/**
 * One touch on the canvas: where it happened and whether the pointer went down or up.
 */
public final class PointerEvent {
    public int x;
    public int y;
    /**
     * False when the pointer went up.
     */
    public boolean pressed;

    public PointerEvent(int x, int y, boolean pressed) {
        this.x = x;
        this.y = y;
        this.pressed = pressed;
    }
}
