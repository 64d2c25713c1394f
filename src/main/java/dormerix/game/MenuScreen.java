/*
 * Base for menus: it paints the shared backdrop with the logo and turns released key codes of 1000
 * or more into item selections passed to onSelect, which subclasses override.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.ui.Menu;

public class MenuScreen extends Menu {
	/**
	 * Nothing in this class changes this flag, so the logo is always drawn.
	 */
	private boolean showLogo = true;

	public final void drawBackground() {
		Draw.setColor(0x31313B);
		Draw.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);

		Draw.drawImage(Layout.menuBackground, GameMain.screenWidth, GameMain.screenHeight, 0x28);        
		int count = GameMain.screenWidth / Layout.footerImage.getWidth();
		for(int i = 0; i <= count; i ++) {
			Draw.drawImage(Layout.footerImage, i * Layout.footerImage.getWidth(), GameMain.screenHeight, 0x21);
		}		

		if(showLogo) {
			Draw.drawImage(Layout.logo, GameMain.screenWidth/2, 0, 0x11);
		}

	}

	public boolean handleKey(int keyCode, boolean pressed) {
		// Press events always go to the superclass; only releases are checked for selection codes.
		if(pressed) return super.handleKey(keyCode, pressed);

		// codes from 1000 up select the menu item (code - 1000)
		if(keyCode >= 1000) {
			// A released code of 1003 selects item 3.
			onSelect(keyCode - 1000);
			return true;
		}

		return super.handleKey(keyCode, pressed);
	}

	public void onSelect(int i) {
	}
}
