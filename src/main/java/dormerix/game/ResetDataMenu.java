package dormerix.game;

import dormerix.system.RecordStore;
import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

/**
 * Asks before a new tournament replaces the saved one: yes deletes the save and carries on with
 * the tournament menu row it was opened from, no goes back to that menu.
 */
public final class ResetDataMenu extends DialogScreen {
    /**
     * The row as counted while the Continue row is still shown.
     */
    private int row;

    public ResetDataMenu(int row) {
        super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, false);
        this.row = row;
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "TID_NEW_TOURNAMENT")));
        setText(GameMain.textBundle.getText(Strings.language, "ID_RESET_DATA_TEXT"));
        setSoftKeys(Layout.sbOk, Layout.sbOkS, GameMain.textBundle.getText(Strings.language, "ID_YES"),
                Layout.sbBack, Layout.sbBackS, GameMain.textBundle.getText(Strings.language, "ID_NO"));
    }

    /**
     * Without the save the menu loses its Continue row, so the same row is one higher.
     */
    public final boolean onConfirm() {
        // Must run before the new MainMenu2 is built, so that the menu is built without Continue
        // and row - 1 points at the same entry.
        RecordStore.delete("GameState");
        new MainMenu2().onSelect(row - 1);
        return true;
    }

    public final boolean onBack() {
        Screen.setCurrent(new MainMenu2());
        return true;
    }
}
