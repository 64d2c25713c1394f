package dormerix.game;

import dormerix.system.SysApp;
import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

import javax.microedition.midlet.MIDlet;

public final class UpsellDialog extends DialogScreen {
   public UpsellDialog() {
      super(Layout2.marginSide, Layout2.menuTop, GameMain.screenWidth - (Layout2.marginSide << 1), Layout2.menuWidth, false);
      this.init();
      this.addText(GameMain.textBundle.get(Strings.table, "ID_UPSELL_GAME_TEXT"));
      this.addItem(new TitledItem(GameMain.textBundle.get(Strings.table, "ID_UPSELL_GAME")));
      this.setBounds(Layout.buttonX, Layout.buttonY, Layout.buttonWidth, Layout.buttonHeight);
   }

   public final boolean onBack() {
      Screen.show(new NewGameScreen());
      return true;
   }

   public final boolean onConfirm() {
      try {
         // Open the upsell page; the MIDlet quits when the platform handles it.
         if(((MIDlet)SysApp.app).platformRequest(GameMain.upsellUrl)) {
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
