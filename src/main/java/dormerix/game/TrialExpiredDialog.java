/*
 * Dialog telling the player the trial is over. No Back key is set, so Ok, which opens
 * BuyFullDialog, is the only exit.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class TrialExpiredDialog extends DialogScreen {

    public TrialExpiredDialog() {
        // The height argument reuses Metrics.menuWidth.
        super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, false);
        layoutItems();
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_TRIAL_EXPIRED_HEADER")));
        setText(GameMain.textBundle.getText(Strings.language, "ID_TRIAL_EXPIRED_TEXT"));
        setSoftKeys(Layout.sbOk, Layout.sbOkS, null, null);
    }

    public final boolean onConfirm() {
        Screen.setCurrent(new BuyFullDialog());
        return true;
    }
}
