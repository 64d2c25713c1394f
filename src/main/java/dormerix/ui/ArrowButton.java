/*
 * Extends Button so that a pressed button is drawn shifted sideways: drawOffset turns the
 * direction into a pixel shift, and Button.draw adds it to x.
 */
package dormerix.ui;

import dormerix.graphics.Image2;

/**
 * An arrow button; while pressed it is drawn nudged in its direction.
 */
public class ArrowButton extends Button {
    private float direction;

    public ArrowButton(int x, int y, Image2 image, Image2 pressedImage, int id) {
        this(x, y, image, pressedImage, id, 0);
    }

    public ArrowButton(int x, int y, Image2 image, Image2 pressedImage, int id, int delay) {
        super(x, y, image, pressedImage, image, id, delay);
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    protected int drawOffset() {
        // The shift is two pixels times direction, cut toward zero, so -1 gives -2 and 0.4 gives
        // 0.
        return pressed ? (int) (2 * direction) : 0;
    }
}
