/*
 * Championship menu listing an optional Continue entry, then New Tournament and the achievements
 * entry. The three index fields map list rows to actions. They start at -1, 0 and 1 and each shift
 * up by one when a saved game exists and Continue is added first. onSelect compares the chosen row
 * with them.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class MainMenu2 extends MenuScreen {

    /**
     * Static and read by CitySelectScreen.onBack to pick its Back target; nothing here assigns it.
     */
    public static int mode;
    private int continueIndex;
    private int newTournamentIndex;
    private int worldCupIndex;

    public MainMenu2() {
        continueIndex = -1;
        newTournamentIndex = 0;
        worldCupIndex = 1;
        // With a save the rows are Continue 0, New Tournament 1 and achievements 2. Without one,
        // continueIndex stays -1 and matches no row.
        if (RaceController.hasSavedGame()) {
            addItem(GameMain.textBundle.getText(Strings.language, "TID_CONTINUE"));
            continueIndex++;
            newTournamentIndex++;
            worldCupIndex++;
        }
        addItem(GameMain.textBundle.getText(Strings.language, "TID_NEW_TOURNAMENT"));
        addItem(GameMain.textBundle.getText(Strings.language, "TID_WORLD_CUP_ACHIEVEMENTS"));
        setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "GAME_TYPE_CHAMPIONSHIPS")));
    }

    public final void onSelect(int type) {
        if (type == continueIndex) {
            try {
                // If loading throws, the choice is dropped and the menu stays on screen.
                RaceController.loadGame();
            } catch (Exception _ex) {
                return;
            }
            Screen.setCurrent(new CityScreen());
        } else if (type == newTournamentIndex) {
            // An existing save first goes through ResetDataMenu. Otherwise the default player name
            // is set, saved states are reset, and the intro story runs before name entry.
            if (RaceController.hasSavedGame()) {
                Screen.setCurrent(new ResetDataMenu(1));
            } else {
                PlayerNameScreen.playerName = GameMain.textBundle.getText(Strings.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
                RaceController.resetSavedStates();
                Screen.setCurrent(new IntroStoryScreen(this, new PlayerNameScreen()));
            }
        } else if (type == worldCupIndex) {
            Screen.setCurrent(new AchievementsScreen());
        }
    }

    public final boolean onBack() {
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public final boolean onConfirm() {
        onSelect(selectedIndex);
        return true;
    }
}
