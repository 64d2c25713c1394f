package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

/**
 * What the saved career has achieved: career steps, girls, cars, and whether the player has kept
 * clear of the speed cameras (enabled turns off when one catches the car; Progress saves it).
 */
public final class AchievementsScreen extends DialogScreen {
    /**
     * Static, so it outlives the screen; only Progress.reset sets it back to true.
     */
    public static boolean enabled = true;

    public AchievementsScreen() {
        // The dialog height is Metrics.menuWidth.
        super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, false);
        // A girl counts once her level is above 0. After a reset the first girl starts at 1.
        int girls = 0;
        for (int i = 0; i < Progress.babeLevels.length; i++) {
            girls += Progress.babeLevels[i] > 0 ? 1 : 0;
        }
        // The last step sets the step back to 0 and is the only one that raises the fourth girl to
        // level 4, so a finished career reads 15.
        int steps = Progress.babeLevels[3] == 4 ? 15 : Progress.step;
        int cars = 0;
        // Only cars 0 to 2 are counted. Car 0 is always unlocked, so this reads at least 1/3.
        for (int i = 0; i < 3; i++) {
            cars += Progress.isUnlocked(i) ? 1 : 0;
        }
        setTitle(new TitledItem(text("TID_WORLD_CUP_ACHIEVEMENTS")));
        setText(text("TID_ACHIEVEMENT_STEPS") + GameMain.primaryFont.translate(" " + steps + "/15+")
                + text("TID_ACHIEVEMENT_GIRLS") + GameMain.primaryFont.translate(" " + girls + "/4+")
                + text("TID_ACHIEVEMENT_CARS") + GameMain.primaryFont.translate(" " + cars + "/3+")
                + text(enabled ? "TID_ACHIEVEMENT_CLEAN" : "TID_ACHIEVEMENT_CAUGHT"));
        setSoftKeys(null, null, Layout.sbBack, Layout.sbBackS);
    }

    private static String text(String key) {
        return GameMain.textBundle.getText(Strings.language, key);
    }

    public final boolean onBack() {
        Screen.setCurrent(new MainMenu2());
        return true;
    }
}
