/*
 * Holds a start banner image and a portrait image, loaded by index and drawn together centred at
 * three quarters of the screen height.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;

public final class StartBanner {
	private static int babeIndex = 0;
	private static Image2 startBanner;
	private static Image2 babeImage;

	public static void loadBanner(int index) {
		if(index == -1) {
			startBanner = null;
			babeImage = null;
		}

		// Only index 0 loads a new portrait, taking the next of four in turn; other indexes keep
		// the current one.
		if(index == 0) {
			babeImage = ImageLoader.load("/babe_" + (((babeIndex++) % 4) + 1) +"_1.png", false);
		}

		startBanner = ImageLoader.load("/start_0" + (index +1) +".png", false);
		// When the banner fails to load, the portrait is dropped too, so neither image is drawn.
		if(startBanner == null) babeImage = null;
	}
	
	public static void drawStartBanner() {
		if(babeImage != null) {
			// The portrait is drawn first so that the banner appears over it.
			Draw.drawImage(babeImage, GameMain.screenWidth/2, 3 * GameMain.screenHeight / 4, 0x21);
		}

		if(startBanner != null) {
			Draw.drawImage(startBanner, GameMain.screenWidth/2, 3 * GameMain.screenHeight / 4, 0x21);
		}
	}
}
