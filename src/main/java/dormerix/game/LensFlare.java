package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;

/**
 * This class renders a lens flare made of three images.
 */
public final class LensFlare
{
	private static float[] lensCoords = new float[4]; //temp array
	private static Image2[] flareImages = null;

	public static void loadFlares()
	{
		try {
			Image2 i = ImageLoader.load("/flare1.png");

			if(i != null){
				// The array is created only when the first image loads, so drawFlares skips
				// drawing when flare1 is missing.
				flareImages = new Image2[3];

				flareImages[0] = i;
				flareImages[1] = ImageLoader.load("/flare2.png");
				flareImages[2] = ImageLoader.load("/flare3.png");
			}
		} catch(Exception e) {
			Logger.log(1, "Lens image loading failed!");
		}
	}

	public static void drawFlares() {
		if(!Strings.highDetail) return;
		if(flareImages == null) return;

		lensCoords[0] = 20.0f;
		lensCoords[1] = 20.0f;
		lensCoords[2] = 20.0f;
		lensCoords[3] = 1.0f;

		// project the light position onto the screen
		if(!Input.project(GameMain.screenWidth, GameMain.screenHeight, lensCoords))
			return;

		{
			// dx and dy point from the projected light to the screen centre.
			float dx = (GameMain.screenWidth / 2) - lensCoords[0];
			float dy = (GameMain.screenHeight / 2) - lensCoords[1];

			// distance from the screen center to the light
			float mag = (float)Math.sqrt(dx * dx + dy * dy );
			// A light exactly on the centre keeps all flares there instead of dividing by zero.
			if(mag == 0.0f)
				mag = 1.0f;
			float vx = dx / mag;
			float vy = dy / mag;

			// vy is forced to be non-positive, so the flare chain always extends upward from the
			// centre.
			if(vy > 0)
				vy = -vy; 

			// draw first lens
			int x = (int)(vx * mag + GameMain.screenWidth/ 2);
			int y = (int)(vy * mag + GameMain.screenHeight/ 2);
			Draw.drawImage(flareImages[0], x, y, 3);

			// draw second lens
			x = (int)(vx * mag / 2.0f + GameMain.screenWidth/ 2);
			y = (int)(vy * mag / 2.0f + GameMain.screenHeight/ 2);
			Draw.drawImage(flareImages[1], x, y, 3);

			// draw third lens
			x = (int)(vx * mag / 3.0f + GameMain.screenWidth/ 2);
			y = (int)(vy * mag / 3.0f + GameMain.screenHeight/ 2);
			Draw.drawImage(flareImages[2], x, y, 3);

			// draw first lens again
			x = (int)(vx * mag / 8.0f + GameMain.screenWidth/ 2);
			y = (int)(vy * mag / 8.0f + GameMain.screenHeight/ 2);
			Draw.drawImage(flareImages[0], x, y, 3);

			// draw the lenses on the opposite side
			x = (int)(vx * mag / -2.0f + GameMain.screenWidth/ 2);
			y = (int)(vy * mag / -2.0f + GameMain.screenHeight/ 2);
			Draw.drawImage(flareImages[2], x, y, 3);

			x = (int)(vx * mag / -4.0f + GameMain.screenWidth/ 2);
			y = (int)(vy * mag / -4.0f + GameMain.screenHeight/ 2);
			Draw.drawImage(flareImages[0], x, y, 3);

			x = (int)(vx * mag / -5.5 + GameMain.screenWidth/ 2);
			y = (int)(vy * mag / -5.5 + GameMain.screenHeight/ 2);
			Draw.drawImage(flareImages[1], x, y, 3);
		}
	}
}
