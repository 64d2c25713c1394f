package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

/**
 * Thanks the player for trying the game; either soft key returns to the main menu.
 */
public final class ThankYouScreen extends DialogScreen {
    public ThankYouScreen() {
        super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, false);
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_DEMO_VERSION")));
        setText(GameMain.textBundle.getText(Strings.language, "ID_THANK_YOU_TEXT"));
        // Only OK is offered.
        setSoftKeys(Layout.sbOk, Layout.sbOkS, null, null);
    }

    public final boolean onConfirm() {
        // Returns to MainMenu, not MainMenu2.
        Screen.setCurrent(new MainMenu());
        return true;
    }
}
