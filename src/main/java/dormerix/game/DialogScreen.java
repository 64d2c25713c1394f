package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.ui.Screen;

/**
 * This class paints an opaque background
 * behind the given screen rather than showing it transparently on top of whatever 
 * other screens may happen to be showing in the background.
 */
public class DialogScreen extends dormerix.ui.PopupScreen {

	/**
	 * hasBackground is never read in this class.
	 */
	private boolean hasBackground = false;

	public DialogScreen(int x, int y, int width, int height, boolean shadow, int color, boolean hardButtonRow, Screen parent) {
		super(x, y, width, height, shadow, color, hardButtonRow, parent);
	}

	public DialogScreen(int x, int y, int width, int height, boolean shadow, Screen parent) {
		// The shadow argument is ignored here and true is always passed to the superclass.
		super(x, y, width, height, true, parent);
	}

	public DialogScreen(int x, int y, int width, int height, boolean shadow) {
		super(x, y, width, height, shadow);
	}

	/**
	 * This method paints the screen's background.
	 */
	public final void drawBackground() {
		Draw.setColor(0x31313B);
		Draw.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);

		Draw.drawImage(Layout.menuBackground, GameMain.screenWidth, GameMain.screenHeight, 0x28);
		int count = GameMain.screenWidth / Layout.footerImage.getWidth();
		for(int i = 0; i <= count; i ++) {
			Draw.drawImage(Layout.footerImage, i * Layout.footerImage.getWidth(), GameMain.screenHeight, 0x21);
		}
	}
}
