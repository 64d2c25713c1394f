package dormerix.ui;

import dormerix.game.Layout;
import dormerix.text.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * Item wyświetlający tytuł o stałej wysokości.
 */
public class TitledItem {
    public String text;

    public void onSelect() {
        // Brak akcji domyślnie
    }

    /**
     * Every title takes one line of the layout font.
     */
    public int getHeight() {
        return Layout.font.getLineHeight();
    }

    public TitledItem(String text) {
        this.text = text;
    }

    /**
     * Draws the text centred on x, its top at y.
     */
    public void draw(int x, int y) {
        TextRenderer.drawText(text, x, y, Graphics.TOP | Graphics.HCENTER, 0);
    }
}
