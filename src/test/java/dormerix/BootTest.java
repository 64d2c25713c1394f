/*
 * Boots with no JAD properties and goes from the language list through the logo screen to the main
 * menu, checking row counts and German labels on the way.
 */
package dormerix;

import dormerix.game.LanguageScreen;
import dormerix.game.LogoSplashScreen;
import dormerix.game.MainMenu;
import dormerix.ui.Menu;
import dormerix.ui.Screen;

import org.junit.BeforeClass;
import org.junit.Test;

import static dormerix.GameHarness.*;
import static org.junit.Assert.*;

public class BootTest {
    @BeforeClass
    public static void start() throws Exception {
        boot(null);
    }

    @Test
    public void theChosenLanguageLeadsThroughTheLogosToTheMainMenu() throws Exception {
        waitForScreen(LanguageScreen.class);
        Menu languages = (Menu) Screen.getCurrent();
        assertEquals(7, languages.getItemCount());
        assertEquals("Deutsch", languages.getItemText(1));
        // DOWN then FIRE picks the second row, German, which is why the main menu rows are German;
        // the three taps at the screen's centre pass the logos.
        key(DOWN);
        key(FIRE);
        waitForScreen(LogoSplashScreen.class);
        tap(120, 160);
        tap(120, 160);
        tap(120, 160);
        waitForScreen(MainMenu.class);
        Menu menu = (Menu) Screen.getCurrent();
        assertEquals(5, menu.getItemCount());
        assertEquals("Freies Rennen", menu.getItemText(0));
        assertEquals("Beenden", menu.getItemText(4));
    }
}
