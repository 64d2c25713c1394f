/*
 * Garage menu where the player picks a car and sets three tuning values for it, each from 0 to 6.
 * The screen keeps a selected row from 0 to 3: rows 0 to 2 are the TuningRow sliders and row 3 is
 * the car chooser. Item ids 100 and 101 step the selection, and row r owns a minus/plus button
 * pair with ids 102+2r and 103+2r, so 108 and 109 change the car. onItem routes these ids. Slider
 * changes are written straight into Progress.carSetups for Progress.playerFrame, and changing the
 * car reloads the sliders from that car's setup through loadCar.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.ui.ArrowButton;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;
import dormerix.ui.ScrollButton;
import dormerix.ui.TitledItem;

public final class GarageScreen extends HudScreen {
	private Image2 carImage;
	private String carName;
	private int rowsTop;
	private int selectedRow;
	private Image2 carPreview;
	private TuningRow[] rows;
	private String[] tuningMenuKeys;

	/**
	 * Vertical distance between row tops is one unselected row height plus a quarter of it, e.g. a
	 * height of 20 px gives 25.
	 */
	private static int rowGap() {
		return Layout.carSettingsRect[0].getHeight() + Layout.carSettingsRect[0].getHeight() / 4;
	}

	public final void onEnter() {
	}

	/**
	 * Switches the preview to the car, or to the locked picture when Progress reports it locked.
	 * Copies the stored setup into the three rows, clamped to 0..6 so the marker stays on the
	 * seven ticks, then refreshes the name image and counter text. Needs rows and tuningMenuKeys
	 * already built.
	 */
	private void loadCar(int index) {
		if (Progress.isUnlocked(index)) {
			carPreview = ImageLoader.load("/car_" + (index + 1) + ".png", false);
		} else {
			carPreview = ImageLoader.load("/car_locked.png", false);
		}

		rows[0].value = Progress.carSetups[index].gearRatio;
		rows[1].value = Progress.carSetups[index].suspension;
		rows[2].value = Progress.carSetups[index].brakeBias;

		int i = 0;
		while (i < 3) {
			if (rows[i].value < 0) {
				rows[i].value = 0;
			} else if (rows[i].value > 6) {
				rows[i].value = 6;
			}
			i++;
		}

		carImage = ImageLoader.load("/car_" + (index + 1) + "_name.png", false);
		// The counter is index+1 over tuningMenuKeys.length, e.g. "2/3" for index 1.
		carName = GameMain.primaryFont.translate((index + 1) + "/" + tuningMenuKeys.length);
	}

	public GarageScreen() {
		selectedRow = 0;
		carPreview = null;
		rows = new TuningRow[3];
		tuningMenuKeys = new String[]{"ID_TUNING_MENU_TYRES", "ID_TUNING_MENU_ENGINE", "ID_TUNING_MENU_BRAKES"};

		carPreview = ImageLoader.load("/car_" + (Progress.playerFrame + 1) + ".png", false);

		int gap = rowGap();
		// The rows fill a block of three gaps above the footer, e.g. height 320, footer 40 and gap
		// 25 give rowsTop 205, with rows at 205, 230 and 255.
		rowsTop = GameMain.screenHeight - Layout.footerImage.getHeight() - 3 * gap;

		setSoftKeys(null, null, Layout.sbBack, Layout.sbBackS);

		setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_GARAGE_SCREEN_HEADER")));

		rows[0] = new TuningRow(this, "GEAR_RATIO", "GEAR_RATIO_SHORT", "GEAR_RATIO_LONG", rowsTop + 0 * gap);
		rows[1] = new TuningRow(this, "SUSPENSION", "SUSPENSION_STIFF", "SUSPENSION_SOFT", rowsTop + 1 * gap);
		rows[2] = new TuningRow(this, "BRAKE_BIAS", "BRAKE_BIAS_REAR", "BRAKE_BIAS_FRONT", rowsTop + 2 * gap);

		// Must come after the rows are created, since loadCar writes into rows[i].value.
		loadCar(Progress.playerFrame);

		// The up arrow sits just above the first row and the down arrow at rowsTop + 3 gaps, just
		// below the last row.
		ScrollButton scrollUp = new ScrollButton(GameMain.screenWidth / 2 - Layout.scrollUpButton.getWidth() / 2, rowsTop - Layout.scrollUpButton.getHeight(), Layout.scrollUpButton, Layout.scrollUpButton, 100, 3);
		scrollUp.setListener(this);
		scrollUp.setDirection(1.0F);
		addItem(scrollUp);

		ScrollButton scrollDown = new ScrollButton(GameMain.screenWidth / 2 - Layout.scrollUpButton.getWidth() / 2, rowsTop + 3 * gap, Layout.scrollDownButton, Layout.scrollDownButton, 101, 3);
		scrollDown.setListener(this);
		scrollDown.setDirection(-1.0F);
		addItem(scrollDown);

		// The minus and plus buttons bracket a strip seven marker widths either side of the screen
		// centre.
		int tickBase = GameMain.screenWidth / 2 - 7 * Layout.carSettingsVertical[1].getWidth();
		int leftButtonX = tickBase - Layout.setLeft.getWidth() / 2;
		int rightButtonX = GameMain.screenWidth / 2 + 7 * Layout.carSettingsVertical[1].getWidth() - Layout.setRight.getWidth() / 2;
		// Same vertical line TuningRow uses for its ticks, three quarters down the row; each loop
		// pass moves one gap lower.
		int rowY = rowsTop + 3 * Layout.carSettingsRect[0].getHeight() / 4;

		int rowIndex = 0;
		int half = rowGap();
		int centerY;
		ArrowButton minus;
		do {
			centerY = rowY - Layout.setLeft.getHeight() / 2;

			// Ids pair up per row: row 0 gets 102/103, row 1 gets 104/105 and row 2 gets 106/107.
			minus = new ArrowButton(leftButtonX, centerY, Layout.setLeft, Layout.setLeft, 102 + (rowIndex << 1), 3);
			minus.setListener(this);
			minus.setDirection(-1.0F);
			addItem(minus);

			minus = new ArrowButton(rightButtonX, centerY, Layout.setRight, Layout.setRight, 103 + (rowIndex << 1), 3);
			minus.setListener(this);
			minus.setDirection(1.0F);
			addItem(minus);

			rowY += half;
			rowIndex++;
		} while (rowIndex < 3);

		// The car arrows, 108 and 109, sit at one sixth and five sixths of the width, level with
		// the preview that draw centres at rowsTop/2.
		int arrowY = rowsTop / 2 - Layout.setLeft.getHeight() / 2;
		int leftArrowX = GameMain.screenWidth / 6 - Layout.setLeft.getWidth() / 2;
		int rightArrowX = 5 * GameMain.screenWidth / 6 - Layout.setLeft.getWidth() / 2;

		minus = new ArrowButton(leftArrowX, arrowY, Layout.setLeft, Layout.setLeft, 108, 3);
		minus.setListener(this);
		minus.setDirection(-1.0F);
		addItem(minus);

		minus = new ArrowButton(rightArrowX, arrowY, Layout.setRight, Layout.setRight, 109, 3);
		minus.setListener(this);
		minus.setDirection(1.0F);
		addItem(minus);

		// Leaves only row 0's pair visible at start.
		refreshButtons();
	}

	/**
	 * Hides and unpresses all eight ids 102..109, then shows only the selected row's pair; with
	 * selectedRow 3 that is the car pair 108/109.
	 */
	private void refreshButtons() {
		int i = 102;
		while (i < 110) {
			getItem(i).setVisible(false);
			getItem(i).setPressed(false);
			i++;
		}

		int button = 102 + 2 * selectedRow;
		getItem(button).setVisible(true);
		getItem(button + 1).setVisible(true);
	}

	public final void advance(float deltaTime) {
		elapsedTime += deltaTime;
	}

	public final void draw() {
		int carY = rowsTop / 2;
		Draw.drawImage(carPreview, GameMain.screenWidth / 2, carY, 3);

		int i = 0;
		while (i < 3) {
			// No row is highlighted while the car chooser (row 3) is selected.
			rows[i].draw(selectedRow == i);
			i++;
		}
	}

	public final boolean onBack() {
		Screen.setCurrent(new CityScreen());
		return true;
	}

	public final boolean isLocked() {
		return false;
	}

	/**
	 * The base class gets the id first. Only when it declines and vis is false does this clear
	 * pressed state and route the id; unknown ids return false.
	 */
	public final boolean onItem(int min, boolean vis) {
		if (super.onItem(min, vis)) {
			return true;
		}

		if (!vis) {
			clearPressed();
			if (min == 100) {
				selectPreviousTab();
				return true;
			}

			if (min == 101) {
				selectNextTab();
				return true;
			}

			if (min == 102 || min == 104 || min == 106 || min == 108) {
				decreaseRow();
				return true;
			}

			if (min == 103 || min == 105 || min == 107 || min == 109) {
				increaseRow();
				return true;
			}
		}
		return false;
	}

	/**
	 * Only marks the on-screen button pressed; the selection itself changes in onItem's branch for
	 * id 100.
	 */
	public final boolean onUp() {
		MenuItem item = getItem(100);
		if (item != null) {
			item.setPressed(true);
			return true;
		}
		return false;
	}

	public final boolean onDown() {
		MenuItem item = getItem(101);
		if (item != null) {
			item.setPressed(true);
			return true;
		}
		return false;
	}

	/**
	 * Cycles through 0..tuningMenuKeys.length (0..3), so after the car row it wraps back to row 0.
	 */
	public final boolean selectNextTab() {
		selectedRow++;
		if (selectedRow == tuningMenuKeys.length + 1) {
			selectedRow = 0;
		}
		refreshButtons();
		return true;
	}

	/**
	 * Below 0 it wraps to tuningMenuKeys.length, the car row.
	 */
	public final boolean selectPreviousTab() {
		selectedRow--;
		if (selectedRow < 0) {
			selectedRow = tuningMenuKeys.length;
		}
		refreshButtons();
		return true;
	}

	public final boolean onLeft() {
		MenuItem item = getItem(102 + 2 * selectedRow);
		if (item != null) {
			item.setPressed(true);
			return true;
		}
		return false;
	}

	public final boolean onRight() {
		MenuItem item = getItem(103 + 2 * selectedRow);
		if (item != null) {
			item.setPressed(true);
			return true;
		}
		return false;
	}

	/**
	 * On a slider row, raises the value to at most 6 and saves even when the value is unchanged.
	 * On the car row, moves to the next car; with three keys, car 2 wraps back to 0.
	 */
	public final boolean increaseRow() {
		if (selectedRow < 3) {
			TuningRow row = rows[selectedRow];
			if (row.value < 6) {
				row.value++;
			}
			saveRows();
		} else {
			Progress.playerFrame++;
			if (Progress.playerFrame >= tuningMenuKeys.length) {
				Progress.playerFrame = 0;
			}
			loadCar(Progress.playerFrame);
		}
		return true;
	}

	/**
	 * Mirrors increaseRow: sliders stop at 0, and car 0 wraps to tuningMenuKeys.length - 1.
	 */
	public final boolean decreaseRow() {
		if (selectedRow < 3) {
			TuningRow row = rows[selectedRow];
			if (row.value > 0) {
				row.value--;
			}
			saveRows();
		} else {
			Progress.playerFrame--;
			if (Progress.playerFrame < 0) {
				Progress.playerFrame = tuningMenuKeys.length - 1;
			}
			loadCar(Progress.playerFrame);
		}
		return true;
	}

	/**
	 * Writes the rows back to the chosen car's setup.
	 */
	private void saveRows() {
		Progress.carSetups[Progress.playerFrame].gearRatio = rows[0].value;
		Progress.carSetups[Progress.playerFrame].suspension = rows[1].value;
		Progress.carSetups[Progress.playerFrame].brakeBias = rows[2].value;
	}

	public final boolean isInputLocked() {
		return isLocked();
	}

	/**
	 * These static accessors let TuningRow.draw read the current car image and counter text.
	 */
	static Image2 getCarImage(GarageScreen screen) {
		return screen.carImage;
	}

	static String getCarName(GarageScreen screen) {
		return screen.carName;
	}
}
