package dormerix;

import dormerix.game.CitySelectScreen;
import dormerix.game.RaceController;
import dormerix.game.Strings;
import dormerix.game.TutorialScreen;
import dormerix.ui.Screen;

import org.junit.Test;

import static dormerix.GameHarness.*;
import static org.junit.Assert.*;

public class TutorialTest {
    private static void nextWindow() throws Exception {
        waitForScreen(TutorialScreen.class);
        key(SOFT_LEFT);
    }

    @Test
    public void theFirstRaceTeachesSteeringBrakingAndNitroThenTurnsItselfOff() throws Exception {
        boot(null);
        toMainMenu();
        assertEquals(1, TutorialScreen.enabled);
        choose("Free race");
        nextWindow();
        nextWindow();
        waitFor(new Condition() {
            public boolean holds() {
                return RaceController.useMillisTiming;
            }
        }, 10000);
        key(UP);
        key(DOWN);
        nextWindow();
        key(RIGHT);
        nextWindow();
        key(LEFT);
        nextWindow();
        waitForScreen(CitySelectScreen.class);
        assertEquals(0, TutorialScreen.enabled);
        TutorialScreen.enabled = 1;
        Strings.loadOptions();
        assertEquals(0, TutorialScreen.enabled);
        assertTrue(Screen.getCurrent() instanceof CitySelectScreen);
    }
}
