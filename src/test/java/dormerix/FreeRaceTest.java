package dormerix;

import dormerix.game.CitySelectScreen;
import dormerix.game.EventScreen;
import dormerix.game.MainMenu;
import dormerix.game.RaceController;
import dormerix.game.RaceResultsScreen;
import dormerix.game.TutorialScreen;
import dormerix.ui.Screen;

import org.junit.BeforeClass;
import org.junit.Test;

import static dormerix.GameHarness.*;
import static org.junit.Assert.*;

public class FreeRaceTest {
    @BeforeClass
    public static void start() throws Exception {
        boot(null);
        toMainMenu();
        TutorialScreen.enabled = 0;
    }

    @Test
    public void raceAgainstSevenRivalsEndsInTheResultsTable() throws Exception {
        choose("Free race");
        waitForScreen(CitySelectScreen.class);
        key(FIRE);
        waitForScreen(EventScreen.class);
        key(FIRE);
        waitFor(new Condition() {
            public boolean holds() {
                return RaceController.useMillisTiming;
            }
        }, 20000);
        assertEquals(8, RaceController.actors.size());
        drive(new Condition() {
            public boolean holds() {
                return Screen.getCurrent() instanceof RaceResultsScreen;
            }
        }, 90000);
        assertEquals(1, RaceController.getPlayer().lapCount);
        key(SOFT_LEFT);
        waitForScreen(MainMenu.class);
    }
}
