package dormerix.game;

import dormerix.text.TextBundle;
import dormerix.ui.TitledItem;

/**
 * The first-run choice of language: each language listed in its own words; choosing one loads
 * its texts and goes on to the main menu.
 */
public final class LanguageScreen extends MenuScreen {
    public LanguageScreen() {
        for (int i = 0; i < Strings.languageKeys.length; i++) {
            // Each name is taken from its own language index, so every entry reads in its own
            // language.
            addItem(GameMain.textBundle.getText(i, Strings.languageKeys[i]));
        }
        setSoftKeys(Layout.sbOk, Layout.sbOkS, null, null);
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "TID_LANGUAGE")));
    }

    public final void onSelect(int index) {
        // Set before loading, so every later lookup uses the chosen language.
        Strings.language = index;
        GameMain.textBundle = TextBundle.load("/gameTexts.EEE", index);
        GameMain.showMainMenu();
    }
}
