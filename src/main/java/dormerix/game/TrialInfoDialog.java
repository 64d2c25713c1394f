package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class TrialInfoDialog extends DialogScreen {

    public TrialInfoDialog() {
        super(Layout2.marginSide, Layout2.menuTop, GameMain.screenWidth - 2 * Layout2.marginSide, Layout2.menuWidth, false);
        onInit();
        setHeader(new TitledItem(GameMain.textBundle.getString(Strings.TEXTS, "ID_TRIAL_INFO_HEADER")));
        String text = GameMain.textBundle.getString(Strings.TEXTS, "ID_TRIAL_INFO_TEXT");
        // demoTimeLeft is in milliseconds and is shown in seconds, so 90000 appears as "+90 ".
        if (GameMain.demoTimed) {
            text = new StringBuffer().append(text).append(GameMain.primaryFont.translate(new StringBuffer().append("+").append(GameMain.demoTimeLeft / 1000).append(" ").toString())).toString();
            text = new StringBuffer().append(text).append(GameMain.textBundle.getString(Strings.TEXTS, "ID_DEMO_TIME_LIMIT")).toString();
            text = new StringBuffer().append(text).append(GameMain.primaryFont.translate("+")).toString();
        }
        // Timed and counted limits can both apply, in which case both lines are appended.
        if (GameMain.demoCounted) {
            text = new StringBuffer().append(text).append(GameMain.primaryFont.translate(new StringBuffer().append("+").append(GameMain.demoCountLeft).append(" ").toString())).toString();
            text = new StringBuffer().append(text).append(GameMain.textBundle.getString(Strings.TEXTS, "ID_DEMO_LEVEL_LIMIT")).toString();
            text = new StringBuffer().append(text).append(GameMain.primaryFont.translate("+")).toString();
        }
        setText(text);
        setSoftKeys(Layout.softLeftIcon, Layout.softRightIcon, Layout.softLeftLabel, Layout.softRightLabel);
    }

    public final boolean confirm() {
        Screen.show(new PurchaseScreen());
        return true;
    }

    public final boolean goBack() {
        Screen.show(new MainMenu());
        return true;
    }
}
