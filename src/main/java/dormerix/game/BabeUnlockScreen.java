/*
 * Announces a newly unlocked character level with its portrait at the top and wrapped text centred
 * below it, returning to the screen it was given when confirmed.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.text.TextRenderer;
import dormerix.ui.Screen;

import java.util.Vector;

public final class BabeUnlockScreen extends BaseScreen {
   private Screen returnScreen;
   private Image2 babeImage;
   private Vector lines;

   public BabeUnlockScreen(Screen returnScreen, int babe, int level) {
      this.showLogo = false;
      this.returnScreen = returnScreen;
      this.setSoftKeys(Layout.sbOk, Layout.sbOkS, null, null);
      // The text key uses ORDER[babe] and level - 1 while the image uses babe + 1 and level; for
      // babe 1 at level 2 that is TID_BABE_UNLOCK_2_1 and /babe_2_2.png.
      this.lines = TextRenderer.wrap(GameMain.textBundle.getText(Strings.language, "TID_BABE_UNLOCK_" + BabeSelectScreen.ORDER[babe] + "_" + (level - 1)), "+", GameMain.screenWidth, 2);
      this.lines.size();
      this.babeImage = ImageLoader.load("/babe_" + (babe + 1) + "_" + level + ".png", false);
   }

   public final void draw() {
      Draw.drawImage(this.babeImage, GameMain.screenWidth >> 1, 0, 17);
      // Midpoint between the portrait's bottom edge and the screen bottom less one font line.
      int centerY = (GameMain.screenHeight - Layout.font.getHeight() + this.babeImage.getHeight()) / 2;
      int lineHeight = GameMain.secondaryFont.getHeight();
      Draw.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);

      // Lines are centred vertically around centerY.
      for(int line = 0; line < this.lines.size(); ++line) {
         int y = centerY + line * lineHeight - this.lines.size() * lineHeight / 2;
         TextRenderer.drawText((String)this.lines.elementAt(line), GameMain.screenWidth >> 1, y, 17, 2);
      }

   }

   public final boolean onConfirm() {
      Screen.setCurrent(this.returnScreen);
      return true;
   }

   /**
    * Back is not handled here; only confirm leaves this screen.
    */
   public final boolean onBack() {
      return false;
   }
}
