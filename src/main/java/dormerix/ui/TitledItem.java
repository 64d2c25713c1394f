package dormerix.ui;

import dormerix.game.Layout;

/**
 * Item wyświetlający tytuł o stałej wysokości.
 */
public class TitledItem {
    public void onSelect() {
        // Brak akcji domyślnie
    }

    /**
     * Every title takes one line of the layout font.
     */
    public int getHeight() {
        return Layout.FONT.getLineHeight();
    }

    public TitledItem(String text) {
    }
}
