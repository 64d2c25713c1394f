/*
 * Wraps its text to the screen width, breaking at each '+', when the text is set. It draws the
 * picture centred at the top and the lines below it.
 */
package dormerix.ui;

import dormerix.game.GameMain;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.text.TextRenderer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A page with a picture at the top and a wrapped text under it.
 */
public class PageScreen extends Screen {
    private Image2 picture;
    private Vector lines = new Vector();

    public void setPicture(Image2 picture) {
        this.picture = picture;
    }

    public void setText(String text) {
        lines = TextRenderer.wrap(text, "+", GameMain.screenWidth);
    }

    public void draw() {
        int textY = GameMain.screenHeight / 2;
        if (picture != null) {
            Draw.drawImage(picture, GameMain.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
            // The text block is centred in the space under the picture: a picture 100 high on a
            // 320-high screen gives 210.
            textY = (picture.getHeight() + GameMain.screenHeight) / 2;
        }
        TextRenderer.drawLines(lines, GameMain.screenWidth / 2, textY);
    }
}
