/*
 * One slider row of the garage screen: a title, two end labels, and a marker on seven ticks at
 * position value (0..6), which GarageScreen writes directly. The constructor also sets the owning
 * screen's top-bar flags and position. GarageScreen.draw calls draw for each row, and draw also
 * paints the current car image and counter text through the screen's accessors.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.text.TextRenderer;

public final class TuningRow {
	private String title;
	private String leftLabel;
	private String rightLabel;
	private int rowY;
	int value;
	private final GarageScreen screen;

	public TuningRow(GarageScreen screen, String title, String leftValue, String rightValue, int rowY) {
		this.screen = screen;
		value = 0;
		this.rowY = rowY;

		this.title = GameMain.textBundle.getText(Strings.language, title);
		this.leftLabel = GameMain.textBundle.getText(Strings.language, leftValue);
		this.rightLabel = GameMain.textBundle.getText(Strings.language, rightValue);

		// Every row sets the same screen values, so construction order does not change the result.
		screen.showLogo = false;
		screen.showTopBar = true;
		screen.topBarY = Layout.headerImage.getHeight() / 2 + 3 * Layout.menuStrip1.getHeight() / 2;
	}

	public final void draw(boolean selected) {
		int tallRow = 0;
		if (selected) {
			tallRow = 1;
		}

		// Tiles the background one step past screenWidth/rowWidth to cover the remainder, e.g.
		// width 240 and tile 50 give five tiles spanning 250.
		int rowWidth = Layout.carSettingsRect[tallRow].getWidth();
		int i = 0;
		while (i <= GameMain.screenWidth / rowWidth) {
			Draw.drawImage(Layout.carSettingsRect[tallRow], i * rowWidth, rowY, 20);
			i++;
		}

		int tickWidth = Layout.carSettingsVertical[0].getWidth();
		// Starts three tick-plus-gap steps and half a tick left of centre, so tick 3 of 0..6 lands
		// at screenWidth/2 - tickWidth/2 and the strip is centred.
		int tickBase = GameMain.screenWidth / 2 - tickWidth / 2 - 1 - tickWidth - 1 - tickWidth - 1 - tickWidth;
		int rowY = this.rowY;
		rowY += 3 * Layout.carSettingsRect[tallRow].getHeight() / 4;

		int tickIndex;
		for (tickIndex = 0; tickIndex < 7; tickIndex++) {
			Draw.drawImage(Layout.carSettingsVertical[0], tickBase + tickIndex * (tickWidth + 1), rowY, 6);
		}

		// The marker uses the same spacing, so each value from 0 to 6 sits over its matching tick.
		Draw.drawImage(Layout.carSettingsVertical[1], tickBase + value * (tickWidth + 1), rowY, 6);

		TextRenderer.drawText(title, GameMain.screenWidth / 2, this.rowY + Layout.carSettingsRect[tallRow].getHeight() / 4, 3, 0);
		TextRenderer.drawText(leftLabel, 0, this.rowY + 3 * Layout.carSettingsRect[tallRow].getHeight() / 4, 6, 0);
		TextRenderer.drawText(rightLabel, GameMain.screenWidth, this.rowY + 3 * Layout.carSettingsRect[tallRow].getHeight() / 4, 10, 0);
		Draw.drawImage(GarageScreen.getCarImage(screen), GameMain.screenWidth, screen.topBarY - Layout.headerImage.getHeight() / 2, 24);
		TextRenderer.drawText(GarageScreen.getCarName(screen), GameMain.screenWidth, screen.topBarY + Layout.headerImage.getHeight() / 2, 40, 0);
		Draw.drawImage(GarageScreen.getCarImage(screen), GameMain.screenWidth, screen.topBarY - Layout.headerImage.getHeight() / 2, 24);
		TextRenderer.drawText(GarageScreen.getCarName(screen), GameMain.screenWidth, screen.topBarY + Layout.headerImage.getHeight() / 2, 40, 0);
	}
}
