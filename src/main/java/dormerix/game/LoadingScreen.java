/*
 * Shows a loading bar that fills by one percent on each update call and, at 100, starts the game
 * and marks the screen finished. It also shows one of four portrait images in turn and a hint text
 * chosen from the current race mode.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.text.TextRenderer;
import java.util.Vector;

public final class LoadingScreen extends HudScreen {
	private int backgroundColor = 0xFF000000;
	private int barHeight = 30;
	private int fillColor = -4827394;
	private int fillHeight = 22;
	private int progress = 0;
	private int counter = 0;

	private Image2 babeImage;
	/**
	 * Static, so each new loading screen takes the next portrait: the first loads image 1, the
	 * fourth image 4, and the fifth image 1 again.
	 */
	private static int babeCounter = 0;

	private Vector hintText;

	public LoadingScreen() {
		showLogo = false;
		showBottomBar = true;
		showTopText = false;
		showBottomText = false;

		babeImage = ImageLoader.load("/babe_" + (((babeCounter++) % 4) + 1) +"_1.png", false);
		
		bottomBarY = GameMain.screenHeight - Layout.sbOk.getHeight() - barHeight - Layout.menuStrip3.getHeight()/2;

		// The shell is stopped as soon as the screen is built, before the first frame is drawn.
		GameMain.shell.stop();
		progress = 0;

		String hint = "TID_LOADING_HINT_RACE";
		if(RaceController.sceneMode == RaceController.MODE_SINGLE) {
			hint = "TID_LOADING_HINT_14MILE";
		} else if(RaceController.sceneMode == RaceController.MODE_SIMPLE){
			hint = "TID_LOADING_HINT_TIMEATTACK";
		}

		hintText = TextRenderer.wrap(GameMain.textBundle.getText(Strings.language, hint), "+", GameMain.screenWidth, 0);
	}

	public final void onShow() {}

	public final void draw() {
		int y = GameMain.screenHeight - Layout.sbOk.getHeight() / 2 - barHeight;

		Draw.setColor(backgroundColor);
		// With a bar height of 30 and a fill height of 22, these two rectangles are 4-pixel
		// borders above and below the fill.
		Draw.fillRect(0, y, GameMain.screenWidth, (barHeight - fillHeight) / 2);
		Draw.fillRect(0, y + barHeight - (barHeight - fillHeight) / 2, GameMain.screenWidth, (barHeight - fillHeight) / 2);

		Draw.setColor(fillColor);
		y += (barHeight - fillHeight) / 2;
		// Multiplying before dividing keeps small progress values from truncating to zero;
		// progress 50 on a 240-pixel screen gives a 120-pixel fill.
		Draw.fillRect(0, y, progress * GameMain.screenWidth / 100, fillHeight);

		Draw.drawImage(babeImage, GameMain.screenWidth, bottomBarY - Layout.menuStrip3.getHeight()/2, 0x28);
		TextRenderer.drawText(GameMain.textBundle.getText(Strings.language, "ID_LOADING"), GameMain.screenWidth/2, y + fillHeight/2, 0x03, 0);

		TextRenderer.drawLines(hintText, GameMain.screenWidth/2, bottomBarY);
	}

	public final void  update(float dt){
		// Progress counts update calls and ignores dt, so the bar always takes 100 calls to fill.
		progress += 1;
		if(progress >= 100) {
			GameMain.getInstance().startGame();
			finished = true;
		}
	}
}
