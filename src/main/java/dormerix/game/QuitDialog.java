package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

/**
 * Okno potwierdzenia opuszczenia gry.
 */
public final class QuitDialog extends DialogScreen {
    public QuitDialog() {
        super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, false);
        layoutItems();
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_QUIT")));
        setText(GameMain.textBundle.getText(Strings.language, "ABORT_GAME_TEXT"));
       setSoftKeys(Layout.sbOk, Layout.sbOkS, GameMain.textBundle.getText(Strings.language, "ID_YES"), Layout.sbBack,
                Layout.sbBackS, GameMain.textBundle.getText(Strings.language, "ID_NO"));  // Yes / No
    }

    /**
     * The key that shows NO returns to the main menu, the one that shows YES quits.
     */
    public final boolean onBack() {
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public final boolean onConfirm() {
        GameMain.quitApp();
        return true;
    }
}
