package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

/**
 * Okno potwierdzenia opuszczenia gry.
 */
public final class QuitDialog extends TutorialBase {
    public QuitDialog() {
        super(Layout2.LEFT, Layout2.TOP, GameMain.screenWidth - 2 * Layout2.LEFT, Layout2.HEIGHT, false);
        layoutItems();
        addItem(new TitledItem(GameMain.textBundle.getText(Strings.GROUP, "ID_QUIT")));
        setMessage(GameMain.textBundle.getText(Strings.GROUP, "ABORT_GAME_TEXT"));
       setOptions(Layout.X, Layout.Y, GameMain.textBundle.getText(Strings.GROUP, "ID_YES"), Layout.WIDTH,
                Layout.HEIGHT, GameMain.textBundle.getText(Strings.GROUP, "ID_NO"));  // Yes / No
    }

    /**
     * Left starts a new game, and right quits the application.
     */
    public final boolean onLeftKey() {
        Screen.show(new NewGameScreen());
        return true;
    }

    public final boolean onRightKey() {
        GameMain.quitApp();
        return true;
    }
}
