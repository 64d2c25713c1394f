/*
 * Shows one of four unlockable characters at a time, with its portrait or a locked image, its
 * name, a position counter, power-up text and a level bar. Every change of selectedIndex calls
 * refresh, which reloads the images and text for ORDER[selectedIndex] and recomputes the bar from
 * Progress.babeLevels; draw only reads those cached fields. Arrow key presses only highlight an
 * arrow, and the selection moves when the release reaches handleKey.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.text.TextRenderer;
import dormerix.ui.ArrowButton;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;

import java.util.Vector;

public final class BabeSelectScreen extends HudScreen {
   /**
    * Wrap-around bound for selectedIndex in nextBabe and previousBabe; it must not exceed the
    * length of ORDER, which every lookup indexes with selectedIndex.
    */
   private static int BABE_COUNT = 4;
   private int selectedIndex = 0;
   private int powerBarPercent = 25;
   private Image2 babeImage;
   private Image2 nameImage;
   private Image2 lockedImage;
   private String progressText;
   private Vector powerupLines;
   private int titleColor = -16777216;
   private int rowHeight = 0;
   private int barColor = -4827394;
   private int barHeight = 0;
   /**
    * Maps a display position to a character index: position 1 shows character 2, whose asset names
    * and text keys use the number 3 because they add one.
    */
   public static int[] ORDER = new int[]{0, 2, 1, 3};

   public final void init() {
   }

   public BabeSelectScreen() {
      this.showLogo = false;
      this.showBottomText = true;
      this.showTopText = true;
      this.showTopBar = true;
      this.showMidBar = true;
      this.setSoftKeys(null, null, Layout.sbBack, Layout.sbBackS);
      this.lockedImage = ImageLoader.load("/babe_locked.png", false);
      // Each row is a quarter of the strip and the bar 70% of a row; with a strip height of 80 the
      // row is 20, the bar 14, and each dark stripe in draw (20 - 14) / 2 = 3.
      this.rowHeight = Layout.menuStrip2.getHeight() / 4;
      this.barHeight = (int)((float)this.rowHeight * 0.7F);
      this.refresh();
      // Midpoint between the screen bottom less one font line and a point half a locked-image
      // height below screen centre; the portrait and the power-up text are placed from it.
      this.midBarY = (GameMain.screenHeight - Layout.font.getHeight() + (GameMain.screenHeight >> 1) + this.lockedImage.getHeight() / 2) / 2;
      int arrowY = this.midBarY - Layout.menuStrip1.getHeight() / 2 - Layout.scrollRight.getHeight() / 2 - this.lockedImage.getHeight() / 2;
      this.topBarY = 3 * Layout.cashIcon.getHeight() / 2 + Layout.menuStrip2.getHeight() / 2;
      int rightX = GameMain.screenWidth - Layout.scrollRight.getWidth();
      ArrowButton rightArrow;
      (rightArrow = new ArrowButton(rightX, arrowY, Layout.scrollRight, Layout.scrollRightW, 101)).setListener(this);
      rightArrow.setDirection(1.0F);
      this.addItem(rightArrow);
      ArrowButton leftArrow;
      (leftArrow = new ArrowButton(0, arrowY, Layout.scrollLeft, Layout.scrollLeftW, 100)).setListener(this);
      leftArrow.setDirection(-1.0F);
      this.addItem(leftArrow);
   }

   public final void draw() {
      // babeImage is only reloaded for unlocked characters, so it may still hold an earlier
      // portrait; this same level check keeps it from being drawn for a locked one.
      if(Progress.babeLevels[ORDER[this.selectedIndex]] > 0) {
         Draw.drawImage(this.babeImage, GameMain.screenWidth >> 1, this.midBarY - Layout.menuStrip1.getHeight() / 2, 33);
      } else {
         Draw.drawImage(this.lockedImage, GameMain.screenWidth >> 1, this.midBarY - Layout.menuStrip1.getHeight() / 2, 33);
      }

      Draw.drawImage(this.nameImage, GameMain.screenWidth >> 1, this.topBarY - Layout.menuStrip2.getHeight() / 2, 17);
      TextRenderer.drawText(this.progressText, GameMain.screenWidth >> 1, this.topBarY - Layout.menuStrip2.getHeight() / 2 + this.nameImage.getHeight(), 17, 0);
      if(Progress.babeLevels[ORDER[this.selectedIndex]] > 0) {
         int centerY = this.midBarY;
         int lineHeight = GameMain.secondaryFont.getHeight();
         Draw.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);

         for(int line = 0; line < this.powerupLines.size(); ++line) {
            // Centres the block on midBarY: with 3 lines of height 10 the tops fall at offsets
            // -15, -5 and 5.
            int y = centerY + line * lineHeight - this.powerupLines.size() * lineHeight / 2;
            TextRenderer.drawText((String)this.powerupLines.elementAt(line), GameMain.screenWidth >> 1, y, 17, 2);
         }
      } else {
         TextRenderer.drawText(GameMain.textBundle.getText(Strings.language, "TID_LOCKED"), GameMain.screenWidth >> 1, this.midBarY, 3, 0);
      }

      // Progress bar framed by two dark stripes.
      int barTop = this.topBarY + Layout.menuStrip2.getHeight() / 2 - this.rowHeight;
      Draw.setColor(this.titleColor);
      // Top and bottom stripes each take half the gap between row and bar height, leaving the bar
      // centred in the row that ends at the strip's bottom edge.
      Draw.fillRect(0, barTop, GameMain.screenWidth, (this.rowHeight - this.barHeight) / 2);
      Draw.fillRect(0, barTop + this.rowHeight - (this.rowHeight - this.barHeight) / 2, GameMain.screenWidth, (this.rowHeight - this.barHeight) / 2);
      Draw.setColor(this.barColor);
      int barWidth = this.powerBarPercent * GameMain.screenWidth / 100;
      Draw.fillRect(0, barTop + (this.rowHeight - this.barHeight) / 2, barWidth, this.barHeight);
   }

   public final boolean onBack() {
      Screen.setCurrent(new CityScreen());
      return true;
   }

   public final boolean onConfirm() {
      return false;
   }

   public final boolean onLeft() {
      MenuItem item;
      if((item = this.getItem(100)) != null) {
         item.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean onRight() {
      MenuItem item;
      if((item = this.getItem(101)) != null) {
         item.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   /**
    * The base class gets first claim on every key; only releases reach the arrow dispatch, and
    * each such release clears pressed highlights before picking the direction by id.
    */
   public final boolean handleKey(int id, boolean pressed) {
      if(super.handleKey(id, pressed)) {
         return true;
      } else if(!pressed) {
         this.clearPressed();
         if(id == 100) {
            return this.previousBabe();
         } else {
            return id == 101?this.nextBabe():false;
         }
      } else {
         return false;
      }
   }

   public final boolean nextBabe() {
      ++this.selectedIndex;
      if(this.selectedIndex >= BABE_COUNT) {
         this.selectedIndex = 0;
      }

      this.refresh();
      return true;
   }

   public final boolean previousBabe() {
      --this.selectedIndex;
      if(this.selectedIndex < 0) {
         this.selectedIndex = BABE_COUNT - 1;
      }

      this.refresh();
      return true;
   }

   /**
    * Reads the level once, so a locked character at level 0 keeps the previous portrait and gets a
    * zero-width bar; the counter text is built as, for example, 2/4 for position 1 before font
    * translation.
    */
   private void refresh() {
      int level;
      if((level = Progress.babeLevels[ORDER[this.selectedIndex]]) > 0) {
         this.babeImage = ImageLoader.load("/babe_" + (ORDER[this.selectedIndex] + 1) + "_" + level + ".png", false);
      }

      this.nameImage = ImageLoader.load("/babe_" + (ORDER[this.selectedIndex] + 1) + "_name.png", false);
      this.powerupLines = TextRenderer.wrap(GameMain.textBundle.getText(Strings.language, "TID_BABE_POWERUP_REWARD_" + (ORDER[this.selectedIndex] + 1)), "+", GameMain.screenWidth, 2);
      ImageLoader.load("/babe_powerup_" + (ORDER[this.selectedIndex] + 1) + ".png", false);
      this.setSoftKeys(null, null, Layout.sbBack, Layout.sbBackS);
      this.progressText = GameMain.primaryFont.translate((this.selectedIndex + 1) + "/4");
      this.powerBarPercent = 25 * Progress.babeLevels[ORDER[this.selectedIndex]];
   }

   public final boolean onFire() {
      return this.onConfirm();
   }
}
