/*
 * Booted with this JAD, the main menu's More games row opens a dialog that either soft key closes
 * back to the main menu.
 */
package dormerix;

import dormerix.game.MainMenu;
import dormerix.game.UpsellDialog;

import org.junit.Test;

import static dormerix.GameHarness.*;

public class UpsellTest {
    @Test
    public void theUpsellRowOffersMoreGamesAndReturns() throws Exception {
        boot("jad/upsell.jad");
        skipLogos();
        choose("More games");
        waitForScreen(UpsellDialog.class);
        key(SOFT_LEFT);
        waitForScreen(MainMenu.class);
        choose("More games");
        waitForScreen(UpsellDialog.class);
        key(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
    }
}
