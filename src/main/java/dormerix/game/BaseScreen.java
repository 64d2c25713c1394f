/*
 * Paints the shared menu backdrop for screens built on this class: a solid fill, a background
 * image, a row of footer tiles along the bottom edge and, unless a subclass turns it off, the logo
 * at the top centre.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.ui.Screen;

public class BaseScreen extends Screen {
	protected boolean showLogo = true;

	public void drawBackground() {
		Draw.setColor(0x31313B);
		Draw.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);

		Draw.drawImage(Layout.menuBackground, GameMain.screenWidth, GameMain.screenHeight, 0x28);
		// The loop runs to count inclusive, so one extra tile covers any leftover width; with
		// width 240 and tile width 100, count is 2 and tiles start at 0, 100 and 200.
		int count = GameMain.screenWidth / Layout.footerImage.getWidth();
		for(int i = 0; i <= count; i ++) {
			Draw.drawImage(Layout.footerImage, i * Layout.footerImage.getWidth(), GameMain.screenHeight, 0x21);
		}

		if(showLogo) {
			Draw.drawImage(Layout.logo, GameMain.screenWidth/2, 0, 0x11);
		}
	}

	public void draw() {
	}
}
