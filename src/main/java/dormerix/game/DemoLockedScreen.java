package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

/**
 * The tournament is locked in the trial: confirm offers the full version, back returns to the
 * main menu.
 */
public final class DemoLockedScreen extends DialogScreen {
    public DemoLockedScreen() {
        super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, false);
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "TID_TOURNAMENT")));
        setText(GameMain.textBundle.getText(Strings.language, "ID_DEMO_LOCKED_TEXT"));
        // Both soft keys are offered: OK leads to the full version, back leads to the main menu.
        setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
    }

    public final boolean onConfirm() {
        Screen.setCurrent(new BuyFullDialog());
        return true;
    }

    public final boolean onBack() {
        Screen.setCurrent(new MainMenu());
        return true;
    }
}
