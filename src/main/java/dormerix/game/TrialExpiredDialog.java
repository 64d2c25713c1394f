package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class TrialExpiredDialog extends DialogScreen {

    public TrialExpiredDialog() {
        // The height argument reuses Layout2.menuWidth.
        super(Layout2.marginSide, Layout2.menuTop, GameMain.screenWidth - 2 * Layout2.marginSide, Layout2.menuWidth, false);
        onInit();
        setHeader(new TitledItem(GameMain.textBundle.getString(Strings.TEXTS, "ID_TRIAL_EXPIRED_HEADER")));
        setText(GameMain.textBundle.getString(Strings.TEXTS, "ID_TRIAL_EXPIRED_TEXT"));
        setSoftKeys(Layout.softLeftIcon, Layout.softRightIcon, null, null);
    }

    public final boolean confirm() {
        // The only way forward is the buy screen, because the dialog has no goBack override.
        Screen.show(new BuyScreen());
        return true;
    }
}
