/*
 * Plays the trial build from a trial JAD: the locked career, plays used up by aborted races, the
 * chain of dialogs once the trial has expired, and that expiry lasting after a restart. The game
 * is booted once, and the second method builds on the expired state the first leaves.
 */
package dormerix;

import dormerix.game.BuyFullDialog;
import dormerix.game.CitySelectScreen;
import dormerix.game.ConfirmAbortDialog;
import dormerix.game.DemoLockedScreen;
import dormerix.game.EventScreen;
import dormerix.game.GameMain;
import dormerix.game.MainMenu;
import dormerix.game.PauseMenu;
import dormerix.game.Strings;
import dormerix.game.ThankYouScreen;
import dormerix.game.TrialExpiredDialog;
import dormerix.game.TrialInfoDialog;
import dormerix.ui.Screen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static dormerix.GameHarness.*;
import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrialTest {
    @BeforeClass
    public static void start() throws Exception {
        boot("jad/trial.jad");
        skipLogos();
    }

    /**
     * One trial race, started and given up at once.
     */
    private static void playAndAbort() throws Exception {
        choose("Free trial");
        waitForScreen(TrialInfoDialog.class);
        key(SOFT_LEFT);
        waitForScreen(CitySelectScreen.class);
        key(FIRE);
        waitForScreen(EventScreen.class);
        key(FIRE);
        waitFor(RACING, 20000);
        key(SOFT_RIGHT);
        choose("Main menu");
        waitForScreen(ConfirmAbortDialog.class);
        key(SOFT_LEFT);
    }

    @Test
    public void aEachRaceUsesAPlayUntilTheTrialIsOver() throws Exception {
        assertEquals("Get full game", ((dormerix.ui.Menu) Screen.getCurrent()).getItemText(0));
        choose("Career");
        waitForScreen(DemoLockedScreen.class);
        key(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
        playAndAbort();
        waitForScreen(MainMenu.class);
        // One play leaves demoCountLeft at 1 and uses some of the trial time, which must stay
        // under 120000.
        assertEquals(1, GameMain.demoCountLeft);
        assertTrue(GameMain.demoTimeLeft < 120000);
        playAndAbort();
        // The second abort ends the trial: the expired dialog leads to the buy dialog, and
        // SOFT_LEFT there returns to the menu.
        waitForScreen(TrialExpiredDialog.class);
        key(SOFT_LEFT);
        waitForScreen(BuyFullDialog.class);
        key(SOFT_LEFT);
        waitForScreen(MainMenu.class);
        choose("Free trial");
        waitForScreen(TrialExpiredDialog.class);
        // From the expired dialog, SOFT_LEFT then SOFT_RIGHT must end on the thank-you screen.
        key(SOFT_LEFT);
        key(SOFT_RIGHT);
        waitForScreen(ThankYouScreen.class);
        key(SOFT_LEFT);
        waitForScreen(MainMenu.class);
    }

    @Test
    public void bAnExpiredTrialStaysExpiredAfterARestart() throws Exception {
        // Clears the trial fields in memory, so only the reloaded options can mark the trial
        // finished again.
        GameMain.demoFinished = false;
        GameMain.demoCountLeft = -1;
        GameMain.demoTimeLeft = -1;
        assertTrue(Strings.loadOptions());
        GameMain.showIntro();
        waitForScreen(TrialExpiredDialog.class);
        assertTrue(GameMain.demoFinished);
    }
}
