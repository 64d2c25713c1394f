/*
 * Each frame this picks one of three images from the MenuItem flags, draws it, and centres an
 * optional label on it. Subclasses move both the image and the label through drawOffset.
 */
package dormerix.ui;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.text.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * An image button: the normal image, the one shown while pressed or selected, and the one shown
 * while inactive; an optional text is drawn on it.
 */
public class Button extends MenuItem {
    protected Image2 image;
    protected Image2 pressedImage;
    protected Image2 inactiveImage;
    private String text;

    public Button(int x, int y, Image2 image, Image2 pressedImage, Image2 inactiveImage, int id) {
        this(x, y, image, pressedImage, inactiveImage, id, 0);
    }

    protected Button(int x, int y, Image2 image, Image2 pressedImage, Image2 inactiveImage, int id,
            int delay) {
        // The hit rectangle is sized from the normal image only.
        super(x, y, image.getWidth(), image.getHeight(), id, delay);
        this.image = image;
        this.pressedImage = pressedImage;
        this.inactiveImage = inactiveImage;
    }

    public void setText(String text) {
        this.text = text;
    }

    protected int drawOffset() {
        return 0;
    }

    public void draw() {
        if (!visible) {
            return;
        }
        // The inactive state outranks pressed and selected, so a pressed inactive button still
        // shows the inactive image.
        Image2 shown = !active ? inactiveImage : (pressed || selected) ? pressedImage : image;
        int dx = drawOffset();
        Draw.drawImage(shown, x + dx, y, Graphics.TOP | Graphics.LEFT);
        if (text != null) {
            // The label is drawn in font 0 and centred on the shifted image.
            TextRenderer.drawText(text, x + dx + width / 2, y + height / 2,
                    Graphics.VCENTER | Graphics.HCENTER, 0);
        }
    }
}
