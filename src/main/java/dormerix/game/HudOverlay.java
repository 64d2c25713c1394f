/*
 * Draws the in-race heads-up display from static state that race code feeds through setters.
 * update advances the timers behind the blinking, the speed-camera picture and the full-boost
 * flash, and pushPlace smooths the race position. loadImages must run before draw, since draw
 * dereferences the tacho, position and kit images. draw reads the player car and track from
 * RaceController and layers the section icon, gear-up hints, award countdown or elapsed time,
 * coins, radar or camera picture, tacho and needle, boost gauge, damage bar and position,
 * narrowing the clip for the gauges and restoring it to the full screen.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.text.TextRenderer;

public final class HudOverlay {
	public static boolean active;
	private static Image2 tachoImage;
	private static Image2 tachoRpmImage;
	private static Image2 posImage;
	private static Image2 pos8Image;
	private static Image2 radarImage;
	private static Image2 radarGreenImage;
	private static Image2[] healthImages;
	private static Image2 healthKitImage;
	private static float tachoFraction;
	private static int placeIndex;
	private static int labelWidthKey;
	private static int labelHeightKey;
	private static float boostLevel;
	private static long elapsedMillis;
	private static String timeText;
	private static float animTime;
	private static float flashTime;
	private static int placeSum;
	private static int placeCount;
	private static long cachedTime;
	private static float cameraTimer;
	private static Image2 cameraPicture;
	private static int gearUpSection;

	/**
	 * Prepares for a new race; place -1 hides the position display until pushPlace delivers a real
	 * value.
	 */
	public static void reset() {
		tachoFraction = 0.0F;
		placeIndex = -1;
		boostLevel = 0.0F;
		elapsedMillis = 0L;
		setTimeDisplay(0L);
		animTime = 0.0F;
	}

	public static void setTachoFraction(float value) {
		tachoFraction = value;
	}

	/**
	 * Sets placeIndex to a running average of reported places, while -1 passes through and leaves
	 * the average alone. After the fifth sample the sum and count restart, e.g. places 3, 3, 2
	 * show 3, 3, then 8/3 = 2. In mode 2, sound 15 plays when the averaged place drops.
	 */
	public static void pushPlace(int place) {
		int previous = placeIndex;
		placeIndex = place;

		if (placeIndex == -1) {
		} else {
			placeCount++;
			placeSum += place;
			placeIndex = placeSum / placeCount;

			if (placeCount > 4) {
				placeCount = 0;
				placeSum = 0;
			}

			if (MainMenu2.mode == 2 && previous != -1 && placeIndex != -1 && previous > placeIndex) {
				GameMain.shell.playSound(15, null);
			}
		}
	}

	public static void setBoostLevel(float value) {
		boostLevel = value;
	}

	/**
	 * flashTime grows only while boost is exactly full, so the full-boost blink starts from 0 each
	 * time the boost fills.
	 */
	public static void update(float deltaTime) {
		animTime += deltaTime;

		if (cameraTimer > 0.0F) {
			cameraTimer -= deltaTime;
		}

		if (boostLevel == 1.0F) {
			flashTime += deltaTime;
		} else {
			flashTime = 0.0F;
		}
	}

	/**
	 * Skips the work when the value equals the last one passed.
	 */
	public static void setTimeDisplay(long millis) {
		if (cachedTime == millis) {
			return;
		}
		cachedTime = millis;
		GameMain.primaryFont.translate(formatTime(millis));
	}

	/**
	 * Rebuilds timeText only when the width/id pair changes; draw measures timeText to place the
	 * coin counter.
	 */
	public static void setLabelSize(int width, int id) {
		if (width == labelWidthKey && id == labelHeightKey) {
			return;
		}
		timeText = GameMain.primaryFont.translate("0000");
		labelWidthKey = width;
		labelHeightKey = id;
	}

	public static void resetCamera() {
		cameraTimer = 0.0F;
	}

	public static boolean isCameraActive() {
		if (cameraTimer > 0.0F) {
			return true;
		}
		return false;
	}

	/**
	 * The picture shows for three seconds of update time and is chosen by the player's current
	 * car.
	 */
	public static void showCamera() {
		cameraTimer = 3.0F;
		cameraPicture = ImageLoader.load("/speedCamera_picture_" + (Progress.playerFrame + 1) + ".png", false);
	}

	public static void setElapsedMillis(long millis) {
		elapsedMillis = millis;
	}

	/**
	 * An exception stops the remaining loads silently, leaving the later images as they were.
	 */
	public static void loadImages() {
		try {
			ImageLoader.load("/player.png");
			tachoImage = ImageLoader.load("/tacho.png");
			tachoRpmImage = ImageLoader.load("/tachorpm.png");
			radarImage = ImageLoader.load("/radar.png");
			radarGreenImage = ImageLoader.load("/radar_green.png");
			posImage = ImageLoader.load("/pos.png");
			pos8Image = ImageLoader.load("/pos_8.png");
			healthImages[0] = ImageLoader.load("/health_green.png");
			healthImages[1] = ImageLoader.load("/health_orange.png");
			healthImages[2] = ImageLoader.load("/health_red.png");
			healthKitImage = ImageLoader.load("/health_kit.png");
		} catch (Exception e) {
		}
	}

	public static void drawTimeZero() {
		String time = " 00:00:00 ";
		TextRenderer.measureText(GameMain.primaryFont.translate(time), 0);
	}

	public static void draw() {
		Draw.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);

		// The player's current track segment decides which HUD button icon is shown; -1 means
		// none.
		SceneNode icon = (SceneNode) RaceController.track.layout.segments.elementAt(RaceController.getPlayer().trackSection);
		if (icon.primaryChildIndex != -1) {
			Draw.drawImage(Layout.hudButtons[icon.primaryChildIndex], GameMain.screenWidth / 2, GameMain.screenHeight / 5, 17);
		}

		if (((Car) RaceController.getPlayer()).gearUpHint) {
			TextRenderer.drawText(GameMain.textBundle.getText(Strings.language, "TID_GEAR_UP"), GameMain.screenWidth / 2, GameMain.primaryFont.getHeight() << 2, 17, 0);
		}

		// Blinking prompt at 2 Hz once the player's track section reaches gearUpSection (95).
		boolean gearUp = (RaceController.sceneMode == 0 || RaceController.sceneMode == RaceController.MODE_SIMPLE) && ((Car) RaceController.getPlayer()).trackSection >= gearUpSection;

		if (gearUp && ((int) (animTime * 2.0F)) % 2 == 0) {
			Draw.drawImage(Layout.gearUpImage, GameMain.screenWidth / 2, GameMain.primaryFont.getHeight() * 3, 17);
		}

		if (RaceController.sceneMode == RaceController.MODE_SIMPLE) {
			String label = null;
			long value = 0L;

			// Track award times are in seconds, and the first medal whose time is still ahead is
			// counted down, e.g. gold 60 with 45000 ms elapsed shows 15000 under the gold label.
			if (RaceController.track.goldTime * 1000 - elapsedMillis > 0L) {
				value = RaceController.track.goldTime * 1000 - elapsedMillis;
				label = GameMain.textBundle.getText(Strings.language, "TID_TIME_TO_GOLD_AWARD");
			} else if (RaceController.track.silverTime * 1000 - elapsedMillis > 0L) {
				value = RaceController.track.silverTime * 1000 - elapsedMillis;
				label = GameMain.textBundle.getText(Strings.language, "TID_TIME_TO_SILVER_AWARD");
			} else if (RaceController.track.bronzeTime * 1000 - elapsedMillis > 0L) {
				value = RaceController.track.bronzeTime * 1000 - elapsedMillis;
				label = GameMain.textBundle.getText(Strings.language, "TID_TIME_TO_BRONZE_AWARD");
			}

			if (label != null) {
				TextRenderer.drawText(label, GameMain.screenWidth / 2, GameMain.primaryFont.getHeight() << 1, 17, 0);
			}

			// While a medal is still reachable, the countdown stays steady. Once all three times
			// have passed, value stays 0 and blinks every half second.
			int frame = (int) (animTime * 2.0F) % 2;
			if (value > 0L) {
				frame = 0;
			}

			if (frame == 0) {
				TextRenderer.drawText(value, GameMain.screenWidth / 2, GameMain.primaryFont.getHeight(), 17, 0);
			}
		} else {
			TextRenderer.drawText((int) elapsedMillis, GameMain.screenWidth / 2, 0, 17, 0);
		}

		int offset;
		// In mode 2 the coin flag and count sit left of a gap as wide as timeText.
		if (MainMenu2.mode == 2) {
			offset = TextRenderer.measureText(timeText, 0);
			Draw.drawImage(Layout.flagDouble, GameMain.screenWidth - offset, 0, 24);
			TextRenderer.drawText(GameMain.primaryFont.translate("" + Progress.coins), GameMain.screenWidth - offset, 0, 20, 0);
		}

		if (active && !isCameraActive() && RaceController.sceneMode == 0 && MainMenu2.mode == 2) {
			Draw.drawImage(((Car) RaceController.getPlayer()).isSpeeding() ? radarImage : radarGreenImage, GameMain.screenWidth / 2, GameMain.primaryFont.getHeight(), 17);
		}

		if (isCameraActive() && RaceController.sceneMode == 0 && MainMenu2.mode == 2) {
			Draw.drawImage(cameraPicture, GameMain.screenWidth, GameMain.primaryFont.getHeight(), 24);
		}

		if (RaceController.sceneMode != RaceController.MODE_SINGLE) {
			Draw.drawImage(tachoImage, GameMain.screenWidth - Layout.sbPause.getWidth(), GameMain.screenHeight, 40);
		} else {
			Draw.drawImage(tachoRpmImage, GameMain.screenWidth - Layout.sbPause.getWidth(), GameMain.screenHeight, 40);
		}

		// Clips to a bottom strip proportional to boost so the gauge fills upward, e.g. boost 0.5
		// on a 40 px image reveals 20 px. When full, it alternates on and off each whole second of
		// flashTime.
		Draw.setClip(0, GameMain.screenHeight - (int) (boostLevel * Layout.nitroActive.getHeight()), GameMain.screenWidth, (int) (boostLevel * Layout.nitroActive.getHeight()));
		if (boostLevel < 1.0F) {
			Draw.drawImage(Layout.nitroActive, GameMain.screenWidth - Layout.sbPause.getWidth(), GameMain.screenHeight, 40);
		} else if ((int) flashTime % 2 == 0) {
			Draw.drawImage(Layout.nitroActive, GameMain.screenWidth - Layout.sbPause.getWidth(), GameMain.screenHeight, 40);
		}

		Draw.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
		// Clamped here so the needle angle stays within its sweep.
		if (tachoFraction < 0.0F) {
			tachoFraction = 0.0F;
		}
		if (tachoFraction > 1.0F) {
			tachoFraction = 1.0F;
		}

		int tx = GameMain.screenWidth - Layout.sbPause.getWidth() - tachoImage.getWidth() / 2;
		int ty = GameMain.screenHeight - tachoImage.getHeight() / 2;
		// The needle sweeps from 20 degrees at 0 to -270 at 1, e.g. 0.5 gives -125. It is drawn as
		// a 17 px line from just above the dial centre, with x from sine and y from cosine.
		float angle = (float) Math.toRadians(20.0F - tachoFraction * 290.0F);
		Draw.setColor(-32640);
		Draw.drawLine(tx, ty - 2, (int) (tx + 17.0D * Math.sin(angle)), (int) (ty + 17.0D * Math.cos(angle)));

		int sh = Layout.damageBar.getHeight();
		int sw = Layout.damageBar.getWidth();

		Draw.drawImage(Layout.damageBar, GameMain.screenWidth, GameMain.screenHeight - tachoImage.getHeight(), 33);
		// The fill is clipped to the top (1 - damage) of the bar, e.g. damage 0.25 on a 40 px bar
		// leaves 30 px.
		Draw.setClip(GameMain.screenWidth - Layout.damageBar.getWidth(), GameMain.screenHeight - tachoImage.getHeight() - sh, sw, (int) (sh * (1.0F - ((Car) RaceController.getPlayer()).getDamage())));
		Draw.drawImage(Layout.damageBarFill, GameMain.screenWidth, GameMain.screenHeight - tachoImage.getHeight(), 33);
		Draw.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
		Draw.drawImage(healthKitImage, GameMain.screenWidth - sw, GameMain.screenHeight - tachoImage.getHeight(), 3);

		// pos.png is a strip of eight equal frames, and placeIndex picks which eighth is drawn.
		if (RaceController.sceneMode == 0 && placeIndex >= 0) {
			offset = posImage.getWidth() / 8;
			int h = posImage.getHeight();
			Draw.drawRegion(posImage, placeIndex * offset, 0, offset, h, 0, 0, 0, 20);
			Draw.drawImage(pos8Image, offset, h, 36);
		}
	}

	/**
	 * Formats as minutes:seconds:hundredths, each padded to two digits, e.g. 83456 ms gives
	 * 01:23:45; 100 minutes or more yields three minute digits.
	 */
	public static String formatTime(long millis) {
		StringBuffer sb = new StringBuffer();

		long second = 1000L;

		long minutes = millis / second / 60L;
		long sec = millis / second % 60L;
		long ms = (millis % second) / 10L;

		if (minutes < 10L) sb.append(0);
		sb.append(minutes);
		sb.append(":");
		if (sec < 10L) sb.append(0);
		sb.append(sec);
		sb.append(":");
		if (ms < 10L) sb.append(0);
		sb.append(ms);

		return sb.toString();
	}

	static {
		new java.util.Vector();
		active = false;
		tachoImage = null;
		tachoRpmImage = null;
		posImage = null;
		pos8Image = null;
		radarImage = null;
		radarGreenImage = null;
		healthImages = new Image2[3];
		healthKitImage = null;
		tachoFraction = 0.0F;
		placeIndex = 0;
		boostLevel = 0.0F;
		elapsedMillis = 0L;
		timeText = "";
		animTime = 0.0F;
		flashTime = 0.0F;
		placeSum = 0;
		placeCount = 0;
		cachedTime = 0L;
		gearUpSection = 95;
	}

	public HudOverlay() {
	}

}
