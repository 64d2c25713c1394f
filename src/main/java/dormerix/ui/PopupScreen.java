package dormerix.ui;

import dormerix.engine.KeyEvent;
import dormerix.engine.PointerEvent;
import dormerix.graphics.Draw;

/**
 * A dialog box: a title, a wrapped text in a TextPanel body (scrolled with up and down when it is
 * scrollable and longer than the box), soft keys, and a parent screen that back returns to.
 */
public class PopupScreen extends Screen {
    protected Screen parent;
    protected boolean shadow;
    protected int color;
    /**
     * With a hard button row the box reaches down to the soft keys.
     */
    protected boolean hardButtonRow;
    public boolean scrollable;
    private TextPanel body = new TextPanel();
    private String text = "";

    public PopupScreen(int x, int y, int width, int height, boolean shadow, int color,
            boolean hardButtonRow, Screen parent) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.shadow = shadow;
        this.color = color;
        this.hardButtonRow = hardButtonRow;
        this.parent = parent;
        body.owner = this;
    }

    public PopupScreen(int x, int y, int width, int height, boolean shadow, Screen parent) {
        this(x, y, width, height, shadow, 0x202030, false, parent);
    }

    public PopupScreen(int x, int y, int width, int height, boolean shadow) {
        this(x, y, width, height, shadow, null);
    }

    /**
     * Fits the body under the title inside the box, then wraps the text into it again.
     */
    public void layoutItems() {
        if (hardButtonRow) {
            // The box is stretched to the bottom of the screen, where the soft keys are drawn.
            height = dormerix.game.GameMain.screenHeight - y;
        }
        int top = y + (title != null ? title.getHeight() : 0);
        body.x = x + 4;
        body.y = top;
        body.width = width - 8;
        // The body keeps a 4 px margin on the left, right and bottom, which is why its width is
        // reduced by 8.
        body.height = y + height - top - 4;
        if (scrollable) {
            body.setHeader(null);
        }
        // The text is wrapped again because the body size may have just changed.
        body.setText(text);
    }

    public void setText(String text) {
        this.text = text;
        // The text is kept so that layoutItems can wrap it again at the final size.
        body.setText(text);
    }

    /**
     * The text with the given separator as its line break.
     */
    public void setText(String text, String separator) {
        // Only the first character of separator is used, so it must not be empty.
        setText(text.replace(separator.charAt(0), '+'));
    }

    public void beginFrame() {
        super.beginFrame();
        body.beginFrame();
    }

    public void update(float dt) {
        super.update(dt);
        body.update(dt);
    }

    public void draw() {
        if (shadow) {
            Draw.setColor(0x000000);
            Draw.fillRect(x + 4, y + 4, width, height);
        }
        Draw.setColor(color);
        Draw.fillRect(x, y, width, height);
        // The body draws itself here, over the box fill. Screen.endFrame then draws the title,
        // items and soft keys on top.
        body.endFrame();
    }

    protected void drawTitle() {
        if (title != null) {
            title.draw(x + width / 2, y);
        }
    }

    public boolean onKeyEvent(KeyEvent event) {
        if (!event.pressed) {
            // A key release also releases the body's pressed arrows.
            body.clearPressed();
        }
        return super.onKeyEvent(event);
    }

    public boolean onPointerEvent(PointerEvent event) {
        // The body gets the pointer first, and this screen's items only see events the body does
        // not handle.
        return body.onPointerEvent(event) || super.onPointerEvent(event);
    }

    public boolean onUp() {
        // The arrow is pressed only when scrolling reports true, and the result of scrollUp
        // decides whether the key is handled.
        return body.scrollUp() && pressArrow(100);
    }

    public boolean onDown() {
        return body.scrollDown() && pressArrow(101);
    }

    private boolean pressArrow(int id) {
        MenuItem arrow = body.getItem(id);
        if (arrow != null) {
            arrow.setPressed(true);
        }
        // Returns true even when the body has no arrow item.
        return true;
    }

    public boolean onBack() {
        // Without a parent, back is left unhandled.
        if (parent == null) {
            return false;
        }
        Screen.setCurrent(parent);
        return true;
    }
}
