/*
 * Holds a hit rectangle and its flags for a Screen, which drives it. setPressed starts or ends a
 * hold, update counts the frames of that hold once per frame, and draw outlines the item while it
 * is pressed or selected.
 */
package dormerix.ui;

import dormerix.graphics.Draw;

/**
 * A rectangle on a screen with an id: it can be hidden, inactive, selected (keyboard highlight) or
 * pressed (held by a key or a finger). Held for delay frames it becomes ready.
 */
public class MenuItem {
    public int id;
    public int x, y, width, height;
    public boolean visible = true;
    public boolean active = true;
    public boolean ready;
    protected boolean pressed;
    protected boolean selected;
    protected Screen listener;
    private int delay;
    private int heldFrames;

    public MenuItem(int x, int y, int width, int height, int id, int delay) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.id = id;
        this.delay = delay;
    }

    public void setListener(Screen listener) {
        this.listener = listener;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
        // A release also clears ready, and any call resets the count, so a new hold must again
        // last delay frames.
        if (!pressed) {
            ready = false;
        }
        heldFrames = 0;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean contains(int px, int py) {
        // The right and bottom edges are exclusive: an item at x 10 with width 20 covers x 10 to
        // 29.
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    public void update() {
        // With delay 0 or 1 the item becomes ready on the first update after the press; with delay
        // 3 it becomes ready on the third.
        if (pressed && ++heldFrames >= delay) {
            ready = true;
        }
    }

    public void draw() {
        if (visible && (pressed || selected)) {
            Draw.setColor(0xFFFFFF);
            Draw.getGraphics().drawRect(x, y, width - 1, height - 1);
        }
    }
}
