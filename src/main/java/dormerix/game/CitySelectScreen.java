/*
 * Lets the player browse five cities with arrow items or keys and enter the event screen for a
 * city whose unlock flag is set. currentCity wraps around, and each change reloads the city's icon
 * and name images, the "n/5" label and the soft keys, which lose Ok for locked cities. Unlock
 * state is read from UnlockSave.unlocked at index currentCity * 3. Confirming stores the choice in
 * static selectedCity, which EventScreen reads to load the same city images.
 */
package dormerix.game;

import dormerix.text.TextRenderer;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.ui.ArrowButton;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;

public final class CitySelectScreen extends HudScreen {

    /**
     * Written to RaceController.sceneType when a city is confirmed.
     */
    public static int DEFAULT_MODE = 1;
    /**
     * Static so that EventScreen can build its image paths from the chosen city.
     */
    public static int selectedCity;
    private static int CITY_COUNT = 5;
    private int currentCity;
    private Image2 cityIcon;
    private Image2 cityName;
    private Image2 lockedIcon;
    private String cityLabel;

    public final void onInit() {
    }

    public CitySelectScreen() {
        currentCity = 0;
        setup(0);
    }

    public CitySelectScreen(int city) {
        currentCity = 0;
        setup(city);
    }

    private void setup(int city) {
        showBottomText = false;
        showTopText = false;
        showMidBar = false;
        showLogo = false;
        showTopBar = true;
        // currentCity still holds the 0 set by both constructors when it is copied here, before
        // the requested city replaces it.
        Progress.lastCity = currentCity;
        selectedCity = city;
        currentCity = selectedCity;
        setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
        lockedIcon = ImageLoader.load("/city_locked.png", false);
        int arrowY = GameMain.screenHeight / 2 - Layout.scrollRight.getHeight() / 2;
        int rightX = GameMain.screenWidth - Layout.scrollRight.getWidth();
        // loadCity must run before the bar positions are worked out, because they use cityIcon's
        // height. Example: height 320 and a 100-pixel icon give topBarY = (160 - 50) / 2 = 55.
        loadCity();
        // midBarY sits halfway between the icon's bottom edge and the top of the footer image.
        midBarY = (GameMain.screenHeight - Layout.footerImage.getHeight() + GameMain.screenHeight / 2 + cityIcon.getHeight() / 2) / 2;
        topBarY = (GameMain.screenHeight / 2 - cityIcon.getHeight() / 2) / 2;
        // The arrows carry codes 101 and 100; onRight and onLeft find them by code, and handleKey
        // acts on the same codes when the key is released.
        ArrowButton rightArrow = new ArrowButton(rightX, arrowY, Layout.scrollRight, Layout.scrollRightW, 101);
        rightArrow.setListener(this);
        rightArrow.setDirection(1.0F);
        addItem(rightArrow);
        ArrowButton leftArrow = new ArrowButton(0, x, Layout.scrollLeft, Layout.scrollLeftW, 100);
        leftArrow.setListener(this);
        leftArrow.setDirection(-1F);
        addItem(leftArrow);
    }

    public final void scroll(float dt) {
        elapsedTime += dt;
    }

    public final void draw() {
        // A locked city shows lockedIcon in place of its own icon, but its name image and label
        // are still drawn.
        if (UnlockSave.unlocked[currentCity * 3]) {
            Draw.drawImage(cityIcon, GameMain.screenWidth / 2, GameMain.screenHeight / 2, 3);
        } else {
            Draw.drawImage(lockedIcon, GameMain.screenWidth / 2, GameMain.screenHeight / 2, 3);
        }
        Draw.drawImage(cityName, GameMain.screenWidth, topBarY - Layout.menuStrip1.getHeight() / 2, 24);
        TextRenderer.drawText(cityLabel, GameMain.screenWidth, topBarY - Layout.menuStrip1.getHeight() / 2 + cityName.getHeight(), 24, 0);
    }

    public final boolean onBack() {
        // Back depends on the static MainMenu2.mode; for any other value the screen stays but the
        // key still counts as handled.
        if (MainMenu2.mode == 1) {
            Screen.setCurrent(new MainMenu());
        } else if (MainMenu2.mode == 2) {
            Screen.setCurrent(new PlayerNameScreen());
        }
        return true;
    }

    public final boolean onConfirm() {
        // Confirming a locked city does nothing, yet true is still returned so the key is
        // consumed.
        if (UnlockSave.unlocked[currentCity * 3]) {
            RaceController.sceneType = DEFAULT_MODE;
            selectedCity = currentCity;
            Screen.setCurrent(new EventScreen(selectedCity));
        }
        return true;
    }

    /**
     * This only marks the arrow as pressed; the city changes when the release reaches handleKey
     * with code 100.
     */
    public final boolean onLeft() {
        MenuItem item = getItem(100);
        if (item != null) {
            item.setPressed(true);
            return true;
        } else {
            return false;
        }
    }

    public final boolean onRight() {
        MenuItem item = getItem(101);
        if (item != null) {
            item.setPressed(true);
            return true;
        } else {
            return false;
        }
    }

    public final boolean handleKey(int code, boolean pressed) {
        if (super.handleKey(code, pressed)) {
            return true;
        }
        // Cities change on release only: pressed states are cleared first, then the move is made.
        if (!pressed) {
            clearPressed();
            if (code == 100) {
                prevCity();
                return true;
            }
            if (code == 101) {
                nextCity();
                return true;
            }
        }
        return false;
    }

    public final boolean nextCity() {
        // Wraps from the last city (index 4) back to 0; prevCity wraps from 0 to 4.
        currentCity++;
        if (currentCity >= CITY_COUNT) {
            currentCity = 0;
        }
        loadCity();
        return true;
    }

    public final boolean prevCity() {
        currentCity--;
        if (currentCity < 0) {
            currentCity = CITY_COUNT - 1;
        }
        loadCity();
        return true;
    }

    private void loadCity() {
        // Image paths are 1-based: index 2 loads "/city_3_ico.png" and "/city_3_name.png".
        cityIcon = ImageLoader.load(new StringBuffer().append("/city_").append(currentCity + 1).append("_ico.png").toString(), false);
        cityName = ImageLoader.load(new StringBuffer().append("/city_").append(currentCity + 1).append("_name.png").toString(), false);
        if (UnlockSave.unlocked[currentCity * 3]) {
            setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
        } else {
            setSoftKeys(null, null, Layout.sbBack, Layout.sbBackS);
        }
        // The label is also 1-based, for example "3/5" for index 2.
        cityLabel = GameMain.primaryFont.translate(new StringBuffer().append(currentCity + 1).append("/").append(CITY_COUNT).toString());
    }

    /**
     * The fire key behaves like confirm.
     */
    public final boolean onFire() {
        return onConfirm();
    }
}
