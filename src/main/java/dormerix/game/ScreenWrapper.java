/*
 * Shows the car a career bonus unlocked, with its unlock text, and on OK makes current the screen
 * passed in at construction.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.text.TextRenderer;
import dormerix.ui.Screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the car that a career bonus unlocked, then goes on to the wrapped screen.
 */
public final class ScreenWrapper extends BaseScreen {
    private Screen next;
    private Image2 carImage;
    private Vector lines;

    public ScreenWrapper(Screen next, int bonus) {
        this.next = next;
        // Bonus n loads image n + 1, so bonus 0 shows /car_1.png.
        carImage = ImageLoader.load("/car_" + (bonus + 1) + ".png", false);
        lines = TextRenderer.wrap(GameMain.textBundle.getText(Strings.language, "TID_NEW_CAR_UNLOCKED"), "+", GameMain.screenWidth);
        setSoftKeys(Layout.sbOk, Layout.sbOkS, null, null);
    }

    /**
     * Image centred a third of the way down, text lines centred at two thirds.
     */
    public final void draw() {
        Draw.drawImage(carImage, GameMain.screenWidth / 2, GameMain.screenHeight / 3, Graphics.VCENTER | Graphics.HCENTER);
        TextRenderer.drawLines(lines, GameMain.screenWidth / 2, 2 * GameMain.screenHeight / 3);
    }

    public final boolean onConfirm() {
        // The stored screen is shown again as it is; no new one is built.
        Screen.setCurrent(next);
        return true;
    }
}
