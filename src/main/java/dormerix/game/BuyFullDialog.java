/*
 * Dialog offering the full game: confirm asks the platform to open a purchase link and quits on
 * success, while back moves to the thank-you screen.
 */
package dormerix.game;

import dormerix.system.SysApp;
import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

import javax.microedition.midlet.MIDlet;

public final class BuyFullDialog extends DialogScreen {
   public BuyFullDialog() {
      // Width is the screen width less one side margin on each side.
      super(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - (Metrics.marginSide << 1), Metrics.menuWidth, false);
      layoutItems();
      this.setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_BUY_FULL_HEADER")));
      this.setText(GameMain.textBundle.getText(Strings.language, "ID_BUY_FULL_TEXT"));
      this.setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
   }

   public final boolean onBack() {
      Screen.setCurrent(new ThankYouScreen());
      return true;
   }

   public final boolean onConfirm() {
      try {
         // Open the purchase page; the MIDlet quits when the platform handles it.
         if(((MIDlet)SysApp.app).platformRequest(GameMain.demoUrl)) {
            ((MIDlet)SysApp.app).notifyDestroyed();
            return false;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Reached when the request is refused or throws; either way the main menu is shown instead
      // of quitting.
      Screen.setCurrent(new MainMenu());
      return true;
   }
}
