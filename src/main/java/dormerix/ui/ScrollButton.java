package dormerix.ui;

import dormerix.graphics.Image2;

/**
 * A scroll arrow: it becomes ready after being held for its delay, and scrolls while held.
 */
public class ScrollButton extends ArrowButton {
    /**
     * Passes everything to ArrowButton unchanged; delay is how long the arrow must be held before
     * it becomes ready.
     */
    public ScrollButton(int x, int y, Image2 image, Image2 pressedImage, int id, int delay) {
        super(x, y, image, pressedImage, id, delay);
    }
}
