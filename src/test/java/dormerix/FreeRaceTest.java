/*
 * Plays free races through the game's menus: a locked city, an eight-car race, a two-car race
 * decided by time, a single-car run with touch steering, and the pause menu. The game is booted
 * once with the tutorial off, and the methods run in name order, each starting and ending on the
 * main menu. startRace presses RIGHT once per event index and then checks that index as the race's
 * scene mode.
 */
package dormerix;

import dormerix.game.CitySelectScreen;
import dormerix.game.ConfirmAbortDialog;
import dormerix.game.EventScreen;
import dormerix.game.GameMain;
import dormerix.game.LoadingScreen;
import dormerix.game.MainMenu;
import dormerix.game.PauseMenu;
import dormerix.game.RaceController;
import dormerix.game.RaceResultScreen;
import dormerix.game.RaceResultsScreen;
import dormerix.game.TimeAttackResultScreen;
import dormerix.game.TutorialScreen;
import dormerix.game.Vehicle;
import dormerix.ui.Screen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static dormerix.GameHarness.*;
import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FreeRaceTest {
    @BeforeClass
    public static void start() throws Exception {
        boot(null);
        toMainMenu();
        // With 0, no tutorial windows stand between the menus and the race.
        TutorialScreen.enabled = 0;
    }

    /**
     * From the main menu to the start of a race of the given event in the first city.
     */
    private static void startRace(int event) throws Exception {
        choose("Free race");
        waitForScreen(CitySelectScreen.class);
        key(FIRE);
        waitForScreen(EventScreen.class);
        // Event 2, for example, takes two RIGHT presses from the first event.
        for (int i = 0; i < event; i++) {
            key(RIGHT);
        }
        key(FIRE);
        waitForScreen(LoadingScreen.class);
        waitFor(RACING, 20000);
        assertEquals(event, RaceController.sceneMode);
    }

    @Test
    public void aLockedCityCannotBeConfirmed() throws Exception {
        choose("Free race");
        waitForScreen(CitySelectScreen.class);
        // The tap picks a city the test expects to be locked, so FIRE must leave the city screen
        // in place.
        tap(230, 170);
        key(FIRE);
        assertTrue(Screen.getCurrent() instanceof CitySelectScreen);
        key(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
    }

    @Test
    public void bRaceAgainstSevenRivalsEndsInTheResultsTable() throws Exception {
        startRace(0);
        assertEquals(8, RaceController.actors.size());
        drive(showing(RaceResultsScreen.class), 90000);
        assertEquals(1, RaceController.getPlayer().lapCount);
        key(SOFT_LEFT);
        waitForScreen(MainMenu.class);
    }

    @Test
    public void cQuarterMileIsWonOrLostByTime() throws Exception {
        startRace(1);
        assertEquals(2, RaceController.actors.size());
        // The player may be either entry, so the rival is whichever one is not the player.
        final Vehicle rival = (Vehicle) RaceController.actors.elementAt(RaceController.actors.elementAt(0) == RaceController.getPlayer() ? 1 : 0);
        while (!(Screen.getCurrent() instanceof RaceResultScreen)) {
            // One UP press about every 930 ms (80 held, 150 after release, 700 waited) until the
            // result screen shows.
            key(UP);
            Thread.sleep(700);
        }
        // the rival counts its one lap at the finish line, with its own time
        waitFor(new Condition() {
            public boolean holds() {
                return rival.lapCount == 1;
            }
        }, 20000);
        assertTrue(rival.getBestTime() > 0);
        key(SOFT_LEFT);
        waitForScreen(MainMenu.class);
    }

    @Test
    public void dTimeAttackTakesTheTouchPadsAndEndsOnItsMedalScreen() throws Exception {
        startRace(2);
        assertEquals(1, RaceController.actors.size());
        assertTrue(GameMain.useTranslatedKeys);
        // With translated keys, a press at the right, (208, 110), reads as left and one low at the
        // left, (32, 290), reads as right.
        press(208, 110);
        assertTrue(GameMain.isLeftPressed());
        assertFalse(GameMain.isRightPressed());
        lift(208, 110);
        press(32, 290);
        assertTrue(GameMain.isRightPressed());
        assertFalse(GameMain.isLeftPressed());
        lift(32, 290);
        drive(showing(TimeAttackResultScreen.class), 90000);
        key(SOFT_LEFT);
        waitForScreen(MainMenu.class);
    }

    @Test
    public void ePauseMenuResumesRestartsAndAborts() throws Exception {
        startRace(2);
        key(SOFT_RIGHT);
        waitForScreen(PauseMenu.class);
        // Pausing keeps the player and marks the session paused; FIRE then resumes.
        assertTrue(RaceController.getPlayer() != null && GameMain.getSession().isPaused());
        key(FIRE);
        waitFor(RACING, 2000);
        assertFalse(GameMain.getSession().isPaused());
        Thread.sleep(1000);
        key(SOFT_RIGHT);
        choose("Restart");
        // Restart clears millisecond timing at once, before the race runs again.
        assertFalse(RaceController.useMillisTiming);
        waitFor(RACING, 10000);
        key(SOFT_RIGHT);
        choose("Main menu");
        waitForScreen(ConfirmAbortDialog.class);
        // SOFT_RIGHT declines the confirm dialog and returns to the pause menu; SOFT_LEFT later
        // confirms and leaves for the main menu.
        key(SOFT_RIGHT);
        waitForScreen(PauseMenu.class);
        choose("Main menu");
        key(SOFT_LEFT);
        waitForScreen(MainMenu.class);
        assertFalse(RaceController.useMillisTiming);
    }
}
