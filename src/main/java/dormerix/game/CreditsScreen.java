package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class CreditsScreen extends DialogScreen {

    public CreditsScreen() {
        super(Layout2.marginSide, Layout2.menuTop, GameMain.screenWidth - 2 * Layout2.marginSide, Layout2.menuWidth, true);
        onInit();
        setHeader(new TitledItem(GameMain.textBundle.getString(Strings.TEXTS, "ID_CREDITS")));
        setText(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(GameMain.textBundle.getString(Strings.TEXTS, "TID_GAME_TITLE")).append('\u00ff').toString()).append(GameMain.textBundle.getString(Strings.TEXTS, "GAME_VERSION")).toString()).append(GameMain.primaryFont.translate(GameMain.versionString)).toString()).append('\u00ff').toString()).append(GameMain.textBundle.getString(Strings.TEXTS, "TID_CREDITS_TEXT")).toString());
        setSoftKeys(null, null, Layout.softLeftLabel, Layout.softRightLabel);
        scrollable = true;
    }

    public final boolean goBack() {
        Screen.show(new HelpMenu());
        return true;
    }

    public final boolean confirm() {
        // Returning false leaves confirm unhandled on this read-only screen.
        return false;
    }
}
