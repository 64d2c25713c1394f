/*
 * Dialog that shows the credits title and a scrollable text made of the game title, version label
 * and string, and the credits text; Back returns to the help menu, and Ok returns false so it does
 * nothing.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class CreditsScreen extends DialogScreen {

    public CreditsScreen() {
        super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, true);
        layoutItems();
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_CREDITS")));
        setText(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(GameMain.textBundle.getText(Strings.language, "TID_GAME_TITLE")).append('\u00ff').toString()).append(GameMain.textBundle.getText(Strings.language, "GAME_VERSION")).toString()).append(GameMain.primaryFont.translate(GameMain.versionString)).toString()).append('\u00ff').toString()).append(GameMain.textBundle.getText(Strings.language, "TID_CREDITS_TEXT")).toString());
        setSoftKeys(null, null, Layout.sbBack, Layout.sbBackS);
        scrollable = true;
    }

    public final boolean onBack() {
        Screen.setCurrent(new HelpMenu());
        return true;
    }

    public final boolean onConfirm() {
        return false;
    }
}
