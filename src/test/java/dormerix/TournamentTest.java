/*
 * Follows one career in a single booted game: the story and name entry, a first race, the career
 * step and its unlock, the hub's tabs, continuing from the save, then rules for cash, points and
 * an unreadable save. The methods run in name order and each starts where the previous one ended,
 * mostly on the city hub or the career menu. Later methods set Progress fields directly and call
 * screen methods instead of pressing keys.
 */
package dormerix;

import dormerix.game.AchievementsScreen;
import dormerix.game.BabeSelectScreen;
import dormerix.game.BabeUnlockScreen;
import dormerix.game.CareerStateScreen;
import dormerix.game.CityScreen;
import dormerix.game.GameMain;
import dormerix.game.GarageScreen;
import dormerix.game.IntroStoryScreen;
import dormerix.game.Layout;
import dormerix.game.LoadingScreen;
import dormerix.game.MainMenu;
import dormerix.game.MainMenu2;
import dormerix.game.MessageScreen;
import dormerix.game.PlayerNameScreen;
import dormerix.game.Progress;
import dormerix.game.RaceController;
import dormerix.game.RaceResultsScreen;
import dormerix.game.ScreenWrapper;
import dormerix.game.StartCountdownScreen;
import dormerix.game.TutorialScreen;
import dormerix.game.UnlockSave;
import dormerix.system.RecordStore;
import dormerix.ui.Screen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static dormerix.GameHarness.*;
import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TournamentTest {
    @BeforeClass
    public static void start() throws Exception {
        boot(null);
        toMainMenu();
        TutorialScreen.enabled = 0;
    }

    @Test
    public void aNewTournamentTellsTheStoryAndTakesTheDriversName() throws Exception {
        choose("Career");
        waitForScreen(MainMenu2.class);
        choose("New career");
        waitForScreen(IntroStoryScreen.class);
        // Three SOFT_LEFT presses pass the story screen.
        key(SOFT_LEFT);
        key(SOFT_LEFT);
        key(SOFT_LEFT);
        waitForScreen(PlayerNameScreen.class);
        // The first entry ends on a message screen; after it is closed, a tap and FIRE complete
        // the name, which must read BB.
        key(UP);
        key(LEFT);
        key(FIRE);
        key(SOFT_LEFT);
        waitForScreen(MessageScreen.class);
        key(SOFT_LEFT);
        waitForScreen(PlayerNameScreen.class);
        tap(58, 116);
        key(FIRE);
        key(SOFT_LEFT);
        waitForScreen(CityScreen.class);
        assertEquals("BB", PlayerNameScreen.playerName);
    }

    @Test
    public void bTheHubRacesAndBuysTheNextCareerStep() throws Exception {
        // FIRE on the hub's selected entry starts a race.
        key(FIRE);
        waitFor(RACING, 20000);
        drive(showing(RaceResultsScreen.class), 90000);
        key(SOFT_LEFT);
        waitForScreen(CareerStateScreen.class);
        assertTrue(Progress.cash > 0);
        // Points are raised to at least 300 so that the career step can advance.
        Progress.points = Math.max(Progress.points, 300);
        key(SOFT_LEFT);
        waitForScreen(BabeUnlockScreen.class);
        // Advancing sets step and current race to 1, unlocks entry 1 and writes a saved game.
        assertEquals(1, Progress.step);
        assertEquals(1, Progress.currentRace);
        assertTrue(UnlockSave.unlocked[1]);
        assertTrue(RaceController.hasSavedGame());
        key(SOFT_LEFT);
        waitForScreen(CityScreen.class);
    }

    @Test
    public void cTheGarageGirlsAndStatsTabsReturnToTheHub() throws Exception {
        key(RIGHT);
        key(FIRE);
        waitForScreen(GarageScreen.class);
        // RIGHT in the garage must raise this setup's gear ratio by one.
        int gear = Progress.carSetups[Progress.playerFrame].gearRatio;
        key(RIGHT);
        assertEquals(gear + 1, Progress.carSetups[Progress.playerFrame].gearRatio);
        key(SOFT_RIGHT);
        waitForScreen(CityScreen.class);
        key(RIGHT);
        key(RIGHT);
        key(FIRE);
        waitForScreen(BabeSelectScreen.class);
        key(RIGHT);
        key(SOFT_RIGHT);
        waitForScreen(CityScreen.class);
        key(RIGHT);
        key(RIGHT);
        key(RIGHT);
        key(FIRE);
        waitForScreen(CareerStateScreen.class);
        // the cash stands right of its icon, which ends at the middle of the screen
        final int y = GameMain.screenHeight / 2 + Layout.cashIcon.getHeight() + 2;
        waitFor(new Condition() {
            public boolean holds() throws Exception {
                return pixel(GameMain.screenWidth / 2 + 10, y) != pixel(GameMain.screenWidth - 5, y);
            }
        }, 2000);
        key(SOFT_RIGHT);
        waitForScreen(CityScreen.class);
    }

    @Test
    public void dContinueRestoresTheSavedCareer() throws Exception {
        // Clears the career and the name in memory, then reloads the unlock data to show it comes
        // from storage; Continue must restore the rest.
        Progress.reset();
        PlayerNameScreen.playerName = "X";
        UnlockSave.unlocked[1] = false;
        GameMain.unlockSave.load();
        assertTrue(UnlockSave.unlocked[1]);
        key(SOFT_RIGHT);
        waitForScreen(MainMenu2.class);
        choose("Continue");
        waitForScreen(CityScreen.class);
        assertEquals("BB", PlayerNameScreen.playerName);
        assertEquals(1, Progress.step);
        assertEquals(1, Progress.babeLevels[0]);
        key(SOFT_RIGHT);
        waitForScreen(MainMenu2.class);
        choose("Achievements");
        waitForScreen(AchievementsScreen.class);
        key(SOFT_RIGHT);
        waitForScreen(MainMenu2.class);
    }

    @Test
    public void eAStepThatNeedsCashUnlocksACarOnlyWithMoreThanItsPrice() throws Exception {
        // With 500 cash the step stays 4 and the hub returns; with 501 it moves to 5 and leaves 1,
        // so 500 is taken and car 1 unlocks.
        Progress.step = 4;
        Progress.points = 500;
        Progress.cash = 500;
        new CareerStateScreen(0, 0, null).onConfirm();
        assertEquals(4, Progress.step);
        assertTrue(Screen.getCurrent() instanceof CityScreen);
        Progress.cash = 501;
        new CareerStateScreen(0, 0, null).onConfirm();
        assertEquals(5, Progress.step);
        assertEquals(1, Progress.cash);
        assertTrue(Progress.isUnlocked(1));
        // The unlock shows a wrapped screen that must be closed before the hub returns.
        key(SOFT_LEFT);
        waitForScreen(ScreenWrapper.class);
        key(SOFT_LEFT);
        waitForScreen(CityScreen.class);
    }

    @Test
    public void fARaceAddsToThePointsWhatItGaveAndNoMore() throws Exception {
        int points = Progress.points;
        new StartCountdownScreen().onStart();
        // caught by a speed camera
        Progress.addScore(-15);
        // The 320 passed here, less the 15 taken, adds 305 to the points held at the start.
        new CareerStateScreen(0, 320, null);
        assertEquals(points + 305, Progress.points);
        new StartCountdownScreen().onStart();
        // A second start and a screen given 0 add nothing and leave pointsBase at 0.
        new CareerStateScreen(0, 0, null);
        assertEquals(0, Progress.pointsBase);
        assertEquals(points + 305, Progress.points);
    }

    @Test
    public void gContinueWithABrokenSaveStaysInTheMenu() throws Exception {
        // Overwrites GameState with a single int, so Continue finds a save it cannot load.
        RecordStore store = RecordStore.openWrite("GameState");
        store.openOutput().writeInt(1);
        store.close();
        Screen.setCurrent(new MainMenu2());
        choose("Continue");
        // A second is allowed for any screen change before checking that none happened.
        Thread.sleep(1000);
        assertTrue(Screen.getCurrent() instanceof MainMenu2);
    }
}
