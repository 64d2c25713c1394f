/*
 * Walks the main menu's branches in one game booted in English: opening a row by tap, the sound
 * and language rows of the options screen, resetting saved data, the help dialogs and quitting.
 * The methods run in name order and share the running game, so each starts on the screen the
 * previous one left.
 */
package dormerix;

import dormerix.game.CreditsScreen;
import dormerix.game.DialogScreen;
import dormerix.game.GameMain;
import dormerix.game.HelpMenu;
import dormerix.game.HelpTopicMenu;
import dormerix.game.MainMenu;
import dormerix.game.QuitDialog;
import dormerix.game.RaceController;
import dormerix.game.ResetAppMenu;
import dormerix.game.Strings;
import dormerix.game.TutorialScreen;
import dormerix.game.UnlockSave;
import dormerix.system.GameCanvas;
import dormerix.ui.Menu;
import dormerix.ui.Screen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static dormerix.GameHarness.*;
import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest {
    @BeforeClass
    public static void start() throws Exception {
        boot(null);
        toMainMenu();
    }

    private static String row(int index) {
        return ((Menu) Screen.getCurrent()).getItemText(index);
    }

    @Test
    public void aMainMenuRowOpensByTapAndBackReturns() throws Exception {
        // A tap at (120, 140) opens the same screen as the Options row.
        tap(120, 140);
        waitForScreen(Strings.class);
        key(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
    }

    @Test
    public void bSoundRowSwitchesTheMusicOffAndOn() throws Exception {
        choose("Options");
        waitForScreen(Strings.class);
        // FIRE on the first row flips sound; the row text and the shell's enabled state change
        // together.
        key(FIRE);
        assertEquals("Sound: off", row(0));
        assertFalse(GameMain.shell.isEnabled());
        key(FIRE);
        assertEquals("Sound: on", row(0));
        assertTrue(GameMain.shell.isEnabled());
        key(SOFT_RIGHT);
    }

    @Test
    public void cLanguageRowCyclesTheSevenLanguages() throws Exception {
        choose("Options");
        // The second row is the language; each FIRE moves to the next of seven, so one press gives
        // German and six more return to English.
        key(DOWN);
        key(FIRE);
        // A language change relabels every row, the sound row too.
        assertEquals("Sprache: Deutsch", row(1));
        assertEquals("Ton: an", row(0));
        for (int i = 0; i < 6; i++) {
            key(FIRE);
        }
        assertEquals("Language: English", row(1));
        key(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
    }

    @Test
    public void dResetClearsTheSavedDataOnlyOnYes() throws Exception {
        // Unlocks entry 3 and saves a game, so the reset has something to clear.
        UnlockSave.unlock(3);
        RaceController.saveGame();
        choose("Options");
        choose("Reset data");
        waitForScreen(ResetAppMenu.class);
        // SOFT_RIGHT declines and keeps the unlock; SOFT_LEFT later accepts and clears both the
        // unlock and the saved game.
        key(SOFT_RIGHT);
        waitForScreen(Strings.class);
        assertTrue(UnlockSave.unlocked[3]);
        choose("Reset data");
        key(SOFT_LEFT);
        waitForScreen(Strings.class);
        assertFalse(UnlockSave.unlocked[3]);
        assertFalse(RaceController.hasSavedGame());
        key(SOFT_RIGHT);
    }

    @Test
    public void eHelpDialogsGoBackWhereTheyCameFrom() throws Exception {
        choose("Help");
        waitForScreen(HelpMenu.class);
        choose("Controls");
        waitForScreen(DialogScreen.class);
        // the dialog's box is filled where it stands, from its left edge to its right one
        final Screen dialog = Screen.getCurrent();
        // The dialog may take frames to draw, so the pixel check is polled for up to two seconds.
        waitFor(new Condition() {
            public boolean holds() throws Exception {
                return pixel(dialog.x + 2, dialog.y + 2) == pixel(dialog.x + dialog.width - 2, dialog.y + 2);
            }
        }, 2000);
        key(SOFT_RIGHT);
        waitForScreen(HelpMenu.class);
        choose("Game modes");
        waitForScreen(HelpTopicMenu.class);
        choose("Career");
        waitForScreen(DialogScreen.class);
        key(SOFT_RIGHT);
        waitForScreen(HelpTopicMenu.class);
        key(SOFT_RIGHT);
        waitForScreen(HelpMenu.class);
        choose("Credits");
        waitForScreen(CreditsScreen.class);
        key(SOFT_RIGHT);
        waitForScreen(HelpMenu.class);
        key(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
    }

    @Test
    public void fQuitAsksFirstAndKeepsTheOptions() throws Exception {
        choose("Quit");
        waitForScreen(QuitDialog.class);
        key(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
        // The tutorial is set to 0 just before quitting, so the options saved on quit must hold
        // that value.
        TutorialScreen.enabled = 0;
        choose("Quit");
        key(SOFT_LEFT);
        assertTrue(GameCanvas.aborted);
        // Setting 1 and then reloading shows that loadOptions restores the stored 0.
        TutorialScreen.enabled = 1;
        assertTrue(Strings.loadOptions());
        assertEquals(0, TutorialScreen.enabled);
    }
}
