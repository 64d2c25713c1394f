package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

/**
 * A short message in a dialog; OK (and back, when offered) returns to the screen it came from.
 */
public final class MessageScreen extends DialogScreen {
    /**
     * Message 0: the player's name is empty.
     */
    private static String[] MESSAGES = {"ID_NAME_EMPTY"};

    public MessageScreen(boolean withBack, int message, boolean shadow, Screen parent) {
        super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, shadow, parent);
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_ENTER_PLAYER_NAME")));
        // The message argument indexes MESSAGES. Only 0 exists.
        setText(GameMain.textBundle.getText(Strings.language, MESSAGES[message]));
        // Without back, the right soft key is left empty.
        setSoftKeys(Layout.sbOk, Layout.sbOkS, withBack ? Layout.sbBack : null, withBack ? Layout.sbBackS : null);
    }

    public final boolean onConfirm() {
        // Confirm acts exactly like back.
        return onBack();
    }
}
