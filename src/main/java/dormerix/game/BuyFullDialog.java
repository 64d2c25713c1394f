package dormerix.game;

import dormerix.system.SysApp;
import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

import javax.microedition.midlet.MIDlet;

public final class BuyFullDialog extends DialogScreen {
   public BuyFullDialog() {
      super(Layout2.marginSide, Layout2.menuTop, GameMain.screenWidth - (Layout2.marginSide << 1), Layout2.menuWidth, false);
      this.init();
      this.addItem(new TitledItem(GameMain.textBundle.get(Strings.table, "ID_BUY_FULL_HEADER")));
      this.addText(GameMain.textBundle.get(Strings.table, "ID_BUY_FULL_TEXT"));
      this.setBounds(Layout.buttonX, Layout.buttonY, Layout.buttonWidth, Layout.buttonHeight);
   }

   public final boolean onBack() {
      Screen.show(new ThankYouScreen());
      return true;
   }

   public final boolean onConfirm() {
      try {
         // Open the purchase page; the MIDlet quits when the platform handles it.
         if(((MIDlet)SysApp.app).platformRequest(GameMain.demoUrl)) {
            ((MIDlet)SysApp.app).notifyDestroyed();
            // Returning false after notifyDestroyed keeps the dialog from showing another screen
            // while the MIDlet is shutting down.
            return false;
         }
      } catch (Exception e) {
         // A refused or failed platform request falls through to the new game screen, so the
         // player is never left on this dialog.
         e.printStackTrace();
      }

      Screen.show(new NewGameScreen());
      return true;
   }
}
