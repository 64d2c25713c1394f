/*
 * Holds the single current screen in a static field, along with the base frame cycle. beginFrame
 * ticks every item, prepareFrame runs layoutItems once, update adds up time, and endFrame draws
 * background, body, title, items and soft keys in that order, so each layer paints over the one
 * before. Key and pointer events become calls to overridable hooks such as onConfirm, onBack,
 * onFire, the arrows and onItem. These return false by default, so an unhandled event can be
 * passed on.
 */
package dormerix.ui;

import dormerix.engine.KeyEvent;
import dormerix.engine.PointerEvent;
import dormerix.game.GameMain;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.text.TextRenderer;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Base of every screen: the current screen, the frame hooks GameMain calls, items by id, the two
 * soft keys, and key and pointer dispatch to the hooks that the screens define.
 */
public class Screen {
    /**
     * setCurrent only stores the screen; it calls neither enter nor dispose.
     */
    private static Screen current;

    public int x, y, width, height;
    protected boolean finished;
    protected float elapsedTime;
    protected boolean active = true;
    protected TitledItem title;
    private Vector items = new Vector();
    private boolean layoutDone;

    /**
     * The order is left normal, left pressed, right normal, right pressed, so side s uses indexes
     * 2s and 2s + 1.
     */
    private Image2[] softIcons = new Image2[4];
    private String[] softLabels = new String[2];
    /**
     * Records whether each soft key is held, by key or by pointer; the drawing code uses it to
     * pick the pressed icon.
     */
    private boolean[] softDown = new boolean[2];

    public Screen() {
        width = GameMain.screenWidth;
        height = GameMain.screenHeight;
    }

    public static void setCurrent(Screen screen) {
        current = screen;
    }

    public static Screen getCurrent() {
        return current;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * The screen that replaces this one once it is finished; none by default.
     */
    public Screen nextScreen() {
        return null;
    }

    public void enter() {
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void beginFrame() {
        for (int i = 0; i < items.size(); i++) {
            ((MenuItem) items.elementAt(i)).update();
        }
    }

    /**
     * Lays the items out once, before the first frame that draws them.
     */
    public void prepareFrame() {
        // This runs only on the first frame; any later layout needs an explicit layoutItems call.
        if (!layoutDone) {
            layoutDone = true;
            layoutItems();
        }
    }

    public void update(float dt) {
        elapsedTime += dt;
    }

    public void endFrame() {
        drawBackground();
        draw();
        drawTitle();
        for (int i = 0; i < items.size(); i++) {
            ((MenuItem) items.elementAt(i)).draw();
        }
        drawSoftKeys();
    }

    public void layoutItems() {
    }

    protected void drawTitle() {
        if (title != null) {
            title.draw(GameMain.screenWidth / 2, 0);
        }
    }

    public void drawBackground() {
    }

    public void draw() {
    }

    public void setTitle(TitledItem title) {
        this.title = title;
    }

    public void addItem(MenuItem item) {
        items.addElement(item);
        item.setListener(this);
    }

    public MenuItem getItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            // Ids are matched in insertion order, so if ids repeat, only the first item added is
            // found.
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public void removeItem(int id) {
        // An unknown id passes null, which matches no stored item, so nothing is removed.
        items.removeElement(getItem(id));
    }

    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            ((MenuItem) items.elementAt(i)).setSelected(false);
        }
    }

    public void clearPressed() {
        for (int i = 0; i < items.size(); i++) {
            ((MenuItem) items.elementAt(i)).setPressed(false);
        }
    }

    public void dispose() {
        items.removeAllElements();
    }

    public void setSoftKeys(Image2 left, Image2 leftPressed, Image2 right, Image2 rightPressed) {
        setSoftKeys(left, leftPressed, null, right, rightPressed, null);
    }

    public void setSoftKeys(Image2 left, Image2 leftPressed, String leftLabel, Image2 right,
            Image2 rightPressed, String rightLabel) {
        softIcons[0] = left;
        softIcons[1] = leftPressed;
        softIcons[2] = right;
        softIcons[3] = rightPressed;
        softLabels[0] = leftLabel;
        softLabels[1] = rightLabel;
    }

    private boolean hasSoftKey(int side) {
        // A side counts as present if it has a normal icon or a label; a pressed icon alone is not
        // enough.
        return softIcons[side * 2] != null || softLabels[side] != null;
    }

    private void drawSoftKeys() {
        for (int side = 0; side < 2; side++) {
            int edge = side == 0 ? 0 : GameMain.screenWidth;
            int anchor = Graphics.BOTTOM | (side == 0 ? Graphics.LEFT : Graphics.RIGHT);
            // While the key is held the pressed icon is drawn; a side without one keeps its normal
            // icon.
            Image2 icon = softIcons[side * 2 + (softDown[side] ? 1 : 0)];
            if (icon == null) {
                icon = softIcons[side * 2];
            }
            int iconWidth = 0;
            if (icon != null) {
                Draw.drawImage(icon, edge, GameMain.screenHeight, anchor);
                iconWidth = icon.getWidth();
            }
            if (softLabels[side] != null) {
                // The label sits at the bottom, beside the icon: right of the left icon, or left
                // of the right one.
                TextRenderer.drawText(softLabels[side], side == 0 ? iconWidth : edge - iconWidth,
                        GameMain.screenHeight, anchor, 0);
            }
        }
    }

    private int softKeyAt(int px, int py) {
        for (int side = 0; side < 2; side++) {
            if (!hasSoftKey(side)) {
                continue;
            }
            Image2 icon = softIcons[side * 2];
            // Without an icon, the hit area is a third of the screen wide and one font-0 line
            // high.
            int w = icon != null ? icon.getWidth() : GameMain.screenWidth / 3;
            int h = icon != null ? icon.getHeight() : GameMain.getFont(0).getHeight();
            int left = side == 0 ? 0 : GameMain.screenWidth - w;
            // For example, a right icon 40 wide on a 240-wide screen is hit for x 200 to 239
            // within the bottom h rows.
            if (px >= left && px < left + w && py >= GameMain.screenHeight - h) {
                return side;
            }
        }
        return -1;
    }

    /**
     * Keys: the left soft key confirms and the right one goes back, both on release; fire and
     * the arrows go to their hooks on press. Releasing an arrow releases the items it pressed.
     */
    public boolean onKeyEvent(KeyEvent event) {
        int side = event.keyCode == GameMain.softButton1Code ? 0
                : event.keyCode == GameMain.softButton2Code ? 1 : -1;
        if (side >= 0) {
            if (!hasSoftKey(side)) {
                // A soft key with nothing assigned returns false, so the event is reported as
                // unhandled.
                return false;
            }
            softDown[side] = event.pressed;
            if (event.pressed) {
                // The press only marks the key as held; the action waits for the release.
                return true;
            }
            return side == 0 ? onConfirm() : onBack();
        }
        if (!event.pressed) {
            // Releasing any other key releases every pressed item and fires each one, whichever
            // key pressed it.
            return releaseItems(-1, -1);
        }
        switch (event.gameAction) {
            case Canvas.FIRE:
                return onFire();
            case Canvas.UP:
                return onUp();
            case Canvas.DOWN:
                return onDown();
            case Canvas.LEFT:
                return onLeft();
            case Canvas.RIGHT:
                return onRight();
            default:
                return false;
        }
    }

    public boolean onPointerEvent(PointerEvent event) {
        if (event.pressed) {
            int side = softKeyAt(event.x, event.y);
            if (side >= 0) {
                softDown[side] = true;
                return true;
            }
            // Items are searched from the last one added, so the item drawn on top takes the tap.
            for (int i = items.size() - 1; i >= 0; i--) {
                MenuItem item = (MenuItem) items.elementAt(i);
                if (item.visible && item.active && item.contains(event.x, event.y)) {
                    item.setPressed(true);
                    // onItem is told of the press at once, and the release calls it again with
                    // false.
                    onItem(item.id, true);
                    return true;
                }
            }
            return false;
        }
        for (int side = 0; side < 2; side++) {
            // A held soft key takes the release even if the finger has moved off it. In that case
            // it is only cleared, with no action, and pressed items stay pressed.
            if (softDown[side]) {
                softDown[side] = false;
                if (softKeyAt(event.x, event.y) == side) {
                    return side == 0 ? onConfirm() : onBack();
                }
                return true;
            }
        }
        return releaseItems(event.x, event.y);
    }

    /**
     * Releases the pressed items; each one fires if the release is inside it (x below 0 means a
     * key release, which always fires).
     */
    private boolean releaseItems(int px, int py) {
        boolean handled = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            // onItem may remove items and shrink the list during the loop, so indexes past the new
            // end are skipped.
            if (i >= items.size()) {
                continue;
            }
            MenuItem item = (MenuItem) items.elementAt(i);
            if (item.isPressed()) {
                item.setPressed(false);
                handled = true;
                // A pointer release outside the item still clears it but does not fire it.
                if (px < 0 || item.contains(px, py)) {
                    onItem(item.id, false);
                }
            }
        }
        return handled;
    }

    public boolean onItem(int id, boolean pressed) {
        return handleKey(id, pressed);
    }

    public boolean handleKey(int id, boolean pressed) {
        // By default a press is reported as handled and a release is not.
        return pressed;
    }

    public boolean onConfirm() {
        return false;
    }

    public boolean onBack() {
        return false;
    }

    public boolean onFire() {
        // Fire acts like the left soft key unless a subclass overrides it.
        return onConfirm();
    }

    public boolean onLeft() {
        return false;
    }

    public boolean onRight() {
        return false;
    }

    public boolean onUp() {
        return false;
    }

    public boolean onDown() {
        return false;
    }
}
