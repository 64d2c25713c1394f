package dormerix.game;

import dormerix.system.RecordStore;
import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

/**
 * Asks before the app's saved data is cleared: the unlocks, the tournament save and the options
 * (the trial's remaining time and plays are kept); yes and no both return to the options.
 */
public final class ResetAppMenu extends DialogScreen {
    public ResetAppMenu() {
        super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, false);
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "TID_OPTIONS_RESETAPP_DATA")));
        setText(GameMain.textBundle.getText(Strings.language, "ID_RESET_APP_TEXT"));
        // The soft keys are labelled yes and no.
        setSoftKeys(Layout.sbOk, Layout.sbOkS, GameMain.textBundle.getText(Strings.language, "ID_YES"),
                Layout.sbBack, Layout.sbBackS, GameMain.textBundle.getText(Strings.language, "ID_NO"));
    }

    public final boolean onConfirm() {
        Progress.reset();
        GameMain.unlockSave.reset();
        RecordStore.delete("GameState");
        // The tutorial runs again.
        TutorialScreen.enabled = 1;
        // The name goes back to the default in the current language.
        PlayerNameScreen.playerName = GameMain.textBundle.getText(Strings.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
        Strings.saveOptions();
        // Yes ends on the options screen, just like no.
        return onBack();
    }

    public final boolean onBack() {
        Screen.setCurrent(new Strings());
        return true;
    }
}
