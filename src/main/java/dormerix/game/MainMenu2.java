package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

/**
 * Menu item indices move depending on whether a saved game exists, so every index is worked out
 * here rather than fixed.
 */
public final class MainMenu2 extends MenuScreen {

    public static int mode;
    private int continueIndex;
    private int newTournamentIndex;
    private int worldCupIndex;

    public MainMenu2() {
        // Starting at -1 keeps "continue" from matching any index when there is no save. With a
        // save, every index shifts up by one.
        continueIndex = -1;
        newTournamentIndex = 0;
        worldCupIndex = 1;
        if (GameSession.hasSavedGame()) {
            addItem(GameMain.textBundle.getString(Strings.TEXTS, "TID_CONTINUE"));
            continueIndex++;
            newTournamentIndex++;
            worldCupIndex++;
        }
        addItem(GameMain.textBundle.getString(Strings.TEXTS, "TID_NEW_TOURNAMENT"));
        addItem(GameMain.textBundle.getString(Strings.TEXTS, "TID_WORLD_CUP_ACHIEVEMENTS"));
        setSoftKeys(Layout.softLeftIcon, Layout.softRightIcon, Layout.softLeftLabel, Layout.softRightLabel);
        addItem(new TitledItem(GameMain.textBundle.getString(Strings.TEXTS, "GAME_TYPE_CHAMPIONSHIPS")));
    }

    public final void onSelect(int type) {
        if (type == continueIndex) {
            try {
                GameSession.loadGame();
            } catch (Exception _ex) {
            }
            Screen.show(new CityScreen());
        } else if (type == newTournamentIndex) {
            // An existing save must first be reset through ResetDataMenu before a new tournament
            // can start.
            if (GameSession.hasSavedGame()) {
                Screen.show(new ResetDataMenu(1));
            } else {
                PlayerNameScreen.playerName = GameMain.textBundle.getString(Strings.TEXTS, "EDIT_PLAYERS_DEFAULT_PLAYER");
                GameSession.resetSavedStates();
                Screen.show(new IntroStoryScreen(this, new PlayerNameScreen()));
            }
        } else if (type == worldCupIndex) {
            Screen.show(new AchievementsScreen());
        }
    }

    public final boolean goBack() {
        Screen.show(new MainMenu());
        return true;
    }

    public final boolean confirm() {
        onSelect(selectedIndex);
        return true;
    }
}
