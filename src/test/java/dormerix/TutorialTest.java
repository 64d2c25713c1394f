package dormerix;

import dormerix.game.CitySelectScreen;
import dormerix.game.RaceController;
import dormerix.game.Strings;
import dormerix.game.Track;
import dormerix.game.TrackPoint;
import dormerix.game.TutorialScreen;
import dormerix.game.Vehicle;
import dormerix.ui.Screen;

import org.junit.Test;

import static dormerix.GameHarness.*;
import static org.junit.Assert.*;

public class TutorialTest {
    private static void nextWindow() throws Exception {
        waitForScreen(TutorialScreen.class);
        key(SOFT_LEFT);
    }

    /** Holds a key for half a second, so that a slow frame still sees it down. */
    private static void holdKey(int code) throws Exception {
        hold(code);
        Thread.sleep(500);
        release(code);
    }

    /** Holds a key until the next tutorial window shows, then closes that window. */
    private static void holdUntilNextWindow(int code) throws Exception {
        hold(code);
        // The key stays down until the game shows the next window, since the step needs it held.
        waitForScreen(TutorialScreen.class);
        release(code);
        key(SOFT_LEFT);
    }

    @Test
    public void theFirstRaceTeachesSteeringBrakingAndNitroAgainWhereMissedThenTurnsItselfOff() throws Exception {
        // A fresh boot, so the tutorial is still on.
        boot(null);
        toMainMenu();
        assertEquals(1, TutorialScreen.enabled);
        choose("Free race");
        // Two windows close before the race timing starts.
        nextWindow();
        nextWindow();
        waitFor(new Condition() {
            public boolean holds() {
                return RaceController.useMillisTiming;
            }
        }, 10000);
        // The steering step is missed once, so its window comes again.
        nextWindow();
        // Then the car is put on the straight before the finish line and ends its one lap there,
        // which ends no race while the tutorial runs.
        final Vehicle player = RaceController.getPlayer();
        final TrackPoint straight = Track.trackPointAt(RaceController.track.finishLineTrackId - 1);
        waitFor(new Condition() {
            public boolean holds() {
                // Placing is repeated until the game puts the car on that section.
                player.setPosition(straight.position[0], 0.0f, straight.position[2]);
                return player.trackSection == straight.section;
            }
        }, 2000);
        // After these two holds, the next window shows with the lap counted.
        holdKey(UP);
        holdKey(DOWN);
        waitForScreen(TutorialScreen.class);
        assertEquals(1, player.lapCount);
        key(SOFT_LEFT);
        holdUntilNextWindow(RIGHT);
        holdUntilNextWindow(LEFT);
        waitForScreen(CitySelectScreen.class);
        // The tutorial turns itself off and saves that, as loading the options shows.
        assertEquals(0, TutorialScreen.enabled);
        TutorialScreen.enabled = 1;
        Strings.loadOptions();
        assertEquals(0, TutorialScreen.enabled);
        assertTrue(Screen.getCurrent() instanceof CitySelectScreen);
    }
}
