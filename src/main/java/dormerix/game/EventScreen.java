/*
 * Shows the chosen city and lets the player cycle through three events before a race is loaded.
 * The city images come from CitySelectScreen.selectedCity; the constructor argument is kept only
 * for returning to city selection. Arrow items and keys 100 and 101 change eventIndex with
 * wraparound and reload the event icon and title. Confirming stores the index in
 * RaceController.sceneMode, counts down a demo allowance when one applies, and opens
 * LoadingScreen.
 */
package dormerix.game;

import dormerix.text.TextRenderer;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.ui.ArrowButton;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;

public final class EventScreen extends HudScreen {

    private static int EVENT_COUNT = 3;
    private int eventIndex;
    private Image2 eventIcon;
    private Image2 cityIcon;
    private Image2 cityName;
    private String eventTitle;
    /**
     * Used only to reopen city selection at the same city on Back.
     */
    private int cityIndex;

    public final void onInit() {
    }

    public EventScreen(int index) {
        eventIndex = 0;
        cityIndex = index;
        showBottomText = false;
        showTopText = false;
        showMidBar = false;
        showLogo = false;
        showTopBar = true;
        cityIcon = ImageLoader.load(new StringBuffer().append("/city_").append(CitySelectScreen.selectedCity + 1).append("_ico.png").toString(), false);
        cityName = ImageLoader.load(new StringBuffer().append("/city_").append(CitySelectScreen.selectedCity + 1).append("_name.png").toString(), false);
        setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
        // The arrows are lowered by the city icon's height so they sit beside the event icon,
        // which is drawn below the city icon.
        int arrowY = GameMain.screenHeight / 2 - Layout.scrollRight.getHeight() / 2 + cityIcon.getHeight();
        int rightX = GameMain.screenWidth - Layout.scrollRight.getWidth();
        // loadEvent must run first because midBarY uses eventIcon's height.
        loadEvent();
        midBarY = (GameMain.screenHeight - Layout.footerImage.getHeight() + GameMain.screenHeight / 2 + eventIcon.getHeight() / 2) / 2;
        topBarY = (GameMain.screenHeight / 2 - cityIcon.getHeight() / 2) / 2;
        ArrowButton rightArrow = new ArrowButton(rightX, arrowY, Layout.scrollRight, Layout.scrollRightW, 101);
        rightArrow.setListener(this);
        rightArrow.setDirection(1.0F);
        addItem(rightArrow);
        ArrowButton leftArrow = new ArrowButton(0, arrowY, Layout.scrollLeft, Layout.scrollLeftW, 100);
        leftArrow.setListener(this);
        leftArrow.setDirection(-1F);
        addItem(leftArrow);
    }

    public final void scroll(float dt) {
        elapsedTime += dt;
    }

    public final void draw() {
        Draw.drawImage(cityIcon, GameMain.screenWidth / 2, GameMain.screenHeight / 2, 3);
        // The event icon is centred one city icon height below the screen centre, under the city
        // icon.
        Draw.drawImage(eventIcon, GameMain.screenWidth / 2, GameMain.screenHeight / 2 + cityIcon.getHeight(), 3);
        Draw.drawImage(cityName, GameMain.screenWidth, topBarY - Layout.menuStrip1.getHeight() / 2, 24);
        TextRenderer.drawText(eventTitle, GameMain.screenWidth, topBarY - Layout.menuStrip1.getHeight() / 2 + cityName.getHeight(), 24, 0);
    }

    public final boolean onBack() {
        Screen.setCurrent(new CitySelectScreen(cityIndex));
        return true;
    }

    public final boolean onConfirm() {
        // The demo count drops only when the demo is enabled, counted and not yet finished;
        // short-circuit evaluation keeps the decrement from running otherwise. Reaching exactly 0
        // marks the demo finished, for example 1 becomes 0. The race loads either way.
        if (GameMain.demoEnabled && GameMain.demoCounted && !GameMain.demoFinished && --GameMain.demoCountLeft == 0) {
            GameMain.demoFinished = true;
        }
        RaceController.sceneMode = eventIndex;
        Screen.setCurrent(new LoadingScreen());
        return true;
    }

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
        if (!pressed) {
            clearPressed();
            if (code == 100) {
                prevEvent();
                return true;
            }
            if (code == 101) {
                nextEvent();
                return true;
            }
        }
        return false;
    }

    public final boolean nextEvent() {
        // Wraps from event 2 to 0; prevEvent wraps from 0 to 2.
        eventIndex++;
        if (eventIndex >= EVENT_COUNT) {
            eventIndex = 0;
        }
        loadEvent();
        return true;
    }

    public final boolean prevEvent() {
        eventIndex--;
        if (eventIndex < 0) {
            eventIndex = EVENT_COUNT - 1;
        }
        loadEvent();
        return true;
    }

    private void loadEvent() {
        // The icon path is 1-based but the text key is 0-based: index 0 loads "/event_1_ico.png"
        // and "TID_EVENT_NAME_0".
        eventIcon = ImageLoader.load(new StringBuffer().append("/event_").append(eventIndex + 1).append("_ico.png").toString(), false);
        setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
        eventTitle = GameMain.textBundle.getText(Strings.language, new StringBuffer().append("TID_EVENT_NAME_").append(eventIndex).toString());
    }

    public final boolean onFire() {
        return onConfirm();
    }
}
