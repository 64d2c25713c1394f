/*
 * Dialog describing the trial's limits before play. The text is extended with the remaining time,
 * the remaining count, or both. Ok opens city selection and Back returns to the main menu.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class TrialInfoDialog extends DialogScreen {

    public TrialInfoDialog() {
        super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, false);
        layoutItems();
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_TRIAL_INFO_HEADER")));
        String text = GameMain.textBundle.getText(Strings.language, "ID_TRIAL_INFO_TEXT");
        if (GameMain.demoTimed) {
            // Each limit adds "+n " through primaryFont.translate, then its label, then a
            // translated "+". The time uses integer division by 1000, so 90500 shows as 90.
            text = new StringBuffer().append(text).append(GameMain.primaryFont.translate(new StringBuffer().append("+").append(GameMain.demoTimeLeft / 1000).append(" ").toString())).toString();
            text = new StringBuffer().append(text).append(GameMain.textBundle.getText(Strings.language, "ID_DEMO_TIME_LIMIT")).toString();
            text = new StringBuffer().append(text).append(GameMain.primaryFont.translate("+")).toString();
        }
        // Both blocks can apply; the time part then comes before the count part, for example "+3 "
        // and the level label for demoCountLeft 3.
        if (GameMain.demoCounted) {
            text = new StringBuffer().append(text).append(GameMain.primaryFont.translate(new StringBuffer().append("+").append(GameMain.demoCountLeft).append(" ").toString())).toString();
            text = new StringBuffer().append(text).append(GameMain.textBundle.getText(Strings.language, "ID_DEMO_LEVEL_LIMIT")).toString();
            text = new StringBuffer().append(text).append(GameMain.primaryFont.translate("+")).toString();
        }
        setText(text);
        setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
    }

    public final boolean onConfirm() {
        Screen.setCurrent(new CitySelectScreen());
        return true;
    }

    public final boolean onBack() {
        Screen.setCurrent(new MainMenu());
        return true;
    }
}
