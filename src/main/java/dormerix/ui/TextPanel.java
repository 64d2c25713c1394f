/*
 * Shows wrapped text in an area below a header, clipped to that area, and scrolled by two
 * on-screen buttons. `setHeader` sets the area and creates the buttons, and must come before
 * `setText`, which wraps to that width and decides whether scrolling is needed. `scrollUp` and
 * `scrollDown` only make a button visible. The real movement happens in `update`, which moves
 * `scrollOffset` while a button is ready, active and visible, and hides the button at the end of
 * travel. `draw` shifts each line by `scrollOffset`, or centres short text vertically.
 */
package dormerix.ui;

import dormerix.game.GameMain;
import dormerix.game.Layout;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.text.TextRenderer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Prosty panel tekstowy z obsługą scrolla i nagłówka.
 */
public class TextPanel extends Screen {
    private Vector lines = new Vector();
    private int contentHeight = 0; // Wysokość treści (tekst)
    /**
     * Zero shows the first line at the top. Scrolling down makes it negative, down to the limit
     * worked out in `update`.
     */
    private float scrollOffset = 0;
    private boolean scrollable = false;
    private int selectedIndex = 0;
    private Image2 header = null;
    private int originX, topY, screenWidth, bodyHeight;
    private boolean hasScroll;
    private static final int UP_BUTTON_ID = 100;
    private static final int DOWN_BUTTON_ID = 101;
    /**
     * Both side-key handlers respond only when this is set.
     */
    Screen owner;
    private boolean handled;

    public TextPanel() {
        super();
    }

    public final void setHeader(Image2 header) {
        this.header = header;
        // Setting this forces the panel into scrolling mode; a later `setText` replaces it with
        // its own result.
        scrollable = true;

        setActive(scrollable);
        selectedIndex = 0;

         // Obszar tekstu pod nagłówkiem i strzałką w górę
         if (header != null) {
             originX = 0;
             topY = header.getHeight() + Layout.scrollUpButton.getHeight();
             screenWidth = GameMain.screenWidth;
             // Example: screen 320, header image 40, button 20, so `topY` = 60 and `bodyHeight` =
             // 320 - 40 - 20 - 60 = 200.
             bodyHeight = GameMain.screenHeight - Layout.headerImage.getHeight() - Layout.scrollUpButton.getHeight() - topY;
         } else {
             originX = 0;
             topY = Layout.headerImage.getHeight() + Layout.scrollUpButton.getHeight();
             screenWidth = GameMain.screenWidth;
             bodyHeight = GameMain.screenHeight - Layout.headerImage.getHeight() - Layout.scrollUpButton.getHeight() - topY;
         }
         x = originX; y = topY; width = screenWidth; height = bodyHeight;

         // Przyciski przewijania nad i pod obszarem tekstu
         if (scrollable) {
             // Any existing buttons are removed first, so calling this again does not add
             // duplicate IDs.
             if (getItem(UP_BUTTON_ID) != null) {
                 removeItem(UP_BUTTON_ID);
             }
             if (getItem(DOWN_BUTTON_ID) != null) {
                 removeItem(DOWN_BUTTON_ID);
             }

             ScrollButton upButton;
             (upButton = new ScrollButton(
                     GameMain.screenWidth / 2 - Layout.scrollUpButton.getWidth() / 2,//x
                     y - Layout.scrollUpButton.getWidth() - Layout.scrollUpButton.getWidth() / 5,//y
                     Layout.scrollUpButton,//normal
                     Layout.scrollUpWButton,//pressed
                     UP_BUTTON_ID,//id
                     3)).setListener(this);

             upButton.setDirection(1.0f);
             addItem(upButton);
             // Both buttons start inactive; `update` switches them on when there is room to
             // scroll.
             upButton.setActive(false);

             ScrollButton downButton = new ScrollButton(
                     GameMain.screenWidth / 2 - Layout.scrollUpButton.getWidth() / 2,
                     y + height + Layout.scrollUpButton.getWidth() / 5,
                     Layout.scrollDownButton,
                     Layout.scrollDownWButton,
                     DOWN_BUTTON_ID,
                     3);
             downButton.setListener(this);
             downButton.setDirection(-1.0f);
             addItem(downButton);
             downButton.setActive(false);
         }

    }

    public final void update(float dt) {
        super.update(dt);

        if (scrollable) {
            // The scroll limit hides the lines that do not fit. With a line height of 16 and a
            // height of 200, 12 lines fit, so 20 lines give -16 * 8 = -128. If fewer lines than
            // fit, the value is positive, and the down button never turns on.
            int minOffset = -GameMain.getFont(0).getHeight() * (this.lines.size() - this.height / GameMain.getFont(0).getHeight());
            MenuItem upItem;
            if ((upItem = this.getItem(UP_BUTTON_ID)) != null && !upItem.active && this.scrollOffset < 0.0F) {
                upItem.setActive(true);
            }

            if (upItem != null && upItem.ready && upItem.active && upItem.visible) {
                if (this.scrollOffset < 0.0F) {
                    // Moves 60 pixels per unit of `dt`, then clamps so it does not pass the top.
                    this.scrollOffset = this.scrollOffset + dt * 60.0F;
                    if (this.scrollOffset > 0.0F) {
                        this.scrollOffset = 0.0F;
                    }
                } else {
                    upItem.setActive(false);     // Jeśli na samej górze to musi się wyłączyć
                    upItem.setVisible(false);
                }
            }

            MenuItem downItem;
            if ((downItem = this.getItem(DOWN_BUTTON_ID)) != null && !downItem.active && this.scrollOffset > (float)minOffset) {
                downItem.setActive(true);
            }

            if (downItem != null && downItem.ready && downItem.active && downItem.visible) {
                if (this.scrollOffset > (float)minOffset) {
                    // Same speed downward, clamped at `minOffset` so the last line stops at the
                    // bottom of the area.
                    this.scrollOffset = this.scrollOffset - dt * 60.0F;
                    if (this.scrollOffset < (float)minOffset) {
                        this.scrollOffset = (float)minOffset;
                    }
                } else {
                    downItem.setActive(false);     // Jeśli na samym dole to musi być wyłączony
                    downItem.setVisible(false);
                }
            }

        }
    }

    public final void setText(String text) {
        // Rozbij tekst na linie dopasowane do szerokości
        this.lines = TextRenderer.wrap(text, "+", this.width);
        // Subtracting the baseline measures up to the last line's baseline, so text that fits
        // exactly is not counted as overflowing.
        this.contentHeight = (this.lines.size() * GameMain.getFont(0).getHeight()) - GameMain.getFont(0).getBaseline();

        // Sprawdź czy wymaga przewijania
        this.scrollable = this.contentHeight > this.height;
        this.hasScroll = this.scrollable;

        if (this.scrollable) {
            this.lines = TextRenderer.wrap(text, "+", this.width);
            // For scrolling text the height counts whole lines, without the baseline subtraction.
            this.contentHeight = this.lines.size() * GameMain.getFont(0).getHeight();
        }
    }

    public void reset() {
    }

    public final void draw() {
        if (header != null) {
             Draw.drawImage(header, GameMain.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        }
        int lineHeight = GameMain.getFont(0).getHeight();
        int centerOffset = 0;
        if (!this.scrollable) {
            // Short text is centred: with a height of 200 and 5 lines of 16, each line moves down
            // by 60.
            centerOffset = (this.height - lineHeight * this.lines.size()) / 2;
        }

        Draw.setClip(this.x, this.y, this.width, this.height);

        for (int i = 0; i < this.lines.size(); ++i) {
            int lineY;
            // Lines above the screen or below its bottom are skipped; the clip cuts off any part
            // that falls outside the body area.
            if ((lineY = this.y + i * lineHeight + (int) this.scrollOffset + centerOffset) >= 0 && lineY <= GameMain.screenHeight) {
                TextRenderer.drawText((String) this.lines.elementAt(i), this.x + this.width / 2, lineY, Graphics.TOP | Graphics.HCENTER, 0);
            }
        }

        // Restores the full-screen clip so that later drawing is not limited to this panel.
        Draw.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);

    }

    public boolean onLeftKey() {
        if (getItem(UP_BUTTON_ID) != null && owner != null) {
            handled = true;
            // Reports the key as used but does not move the text.
            return true;
        }
        return false;
    }

    public boolean onRightKey() {
        if (getItem(DOWN_BUTTON_ID) != null && owner != null) {
            handled = true;
            return true;
        }
        return false;
    }

    public final boolean canScrollDown() {
        return this.scrollable;
    }

    public final boolean scrollDown() {
        if (this.scrollable) {
            MenuItem downItem;
            if ((downItem = this.getItem(DOWN_BUTTON_ID)) != null) {
                // Only makes the button visible. Scrolling happens in `update` once the button is
                // also ready and active.
                downItem.setVisible(true);
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean canScrollUp() {
        return this.scrollable;
    }

    public final boolean scrollUp() {
        if (this.scrollable) {
             MenuItem upItem;
            if ((upItem = this.getItem(UP_BUTTON_ID)) != null) {
                upItem.setVisible(true);
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean canScrollUpKey() {
        return this.scrollable;
    }

    public final void onEnter() {
    }

    public final void onExit() {
    }

    public final void dispose() {
        super.dispose();
    }
}
