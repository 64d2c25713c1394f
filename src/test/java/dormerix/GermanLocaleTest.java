/*
 * Booting with this JAD must open on the logo screen instead of the language list, and the main
 * menu that follows must be German.
 */
package dormerix;

import dormerix.game.LogoSplashScreen;
import dormerix.game.MainMenu;
import dormerix.ui.Menu;
import dormerix.ui.Screen;

import org.junit.Test;

import static dormerix.GameHarness.*;
import static org.junit.Assert.*;

public class GermanLocaleTest {
    @Test
    public void aLocalePropertySkipsTheLanguageScreen() throws Exception {
        boot("jad/german.jad");
        assertTrue(Screen.getCurrent() instanceof LogoSplashScreen);
        skipLogos();
        assertEquals("Optionen", ((Menu) Screen.getCurrent()).getItemText(2));
    }
}
