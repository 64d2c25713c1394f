package dormerix.game;

/**
 * Layout numbers shared by the screens: margins, the menu and dialog area, row sizes and the
 * font files. GameMain keeps menuTop and menuWidth (the dialog height) in step with the screen.
 */
public final class Metrics {
    public static int marginSide = 12;
    public static int menuTop = 80;
    /**
     * Holds the dialog height, not a width.
     */
    public static int menuWidth = 160;
    /**
     * Room kept free at the bottom for the soft keys.
     */
    public static int bottomMargin = 36;
    /**
     * Height of a title line, row spacing of the menus and the content height under the title.
     */
    public static int itemWidth;
    public static int itemSpacing = 24;
    /**
     * itemWidth and itemHeight stay 0 until assigned.
     */
    public static int itemHeight;

    /**
     * The glyph data and its image are loaded as a pair.
     */
    public static String fontPath = "/font.dat";
    public static String imagePath = "/font.png";
    public static int topOffset = 0;
}
