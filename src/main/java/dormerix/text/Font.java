package dormerix.text;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import dormerix.graphics.Draw;

/**
 * Bitmap font: one horizontal strip image holding every glyph side by side, and a data file that
 * lists each glyph's character, its x in the strip and its width.
 * Data file (big-endian, DataInputStream): unsigned short count, then per glyph a char
 * (readChar), an unsigned short x and an unsigned byte width.
 */
public final class Font {
    /** Extra pixels between lines (added in getLineHeight). */
    public int spacing;
    /** Added to the glyph height to give the baseline. */
    public int ascent;
    /** Added to the glyph height to give the font height. */
    public int descent;

    private Image strip;
    private int topOffset;
    private int glyphHeight;
    private char[] glyphChars;
    private int[] glyphX;
    private int[] glyphWidth;
    /** Glyph index for each character code up to the highest one the font has, -1 where none. */
    private short[] lookup;

    private Font() {
    }

    /**
     * Reads the glyph table from dataPath and the strip from imagePath; glyphs start topOffset
     * pixels below the top of the strip. Returns null when either resource cannot be read.
     */
    public static Font create(String dataPath, int topOffset, String imagePath) {
        Font font = new Font();
        try {
            InputStream in = Font.class.getResourceAsStream(dataPath);
            if (in == null) {
                return null;
            }
            DataInputStream data = new DataInputStream(in);
            // Unsigned, so up to 65535 glyphs.
            int count = data.readUnsignedShort();
            font.glyphChars = new char[count];
            font.glyphX = new int[count];
            font.glyphWidth = new int[count];
            int maxChar = 0;
            for (int i = 0; i < count; i++) {
                // readChar reads two bytes big-endian, so characters are UTF-16 units, not UTF-8.
                font.glyphChars[i] = data.readChar();
                font.glyphX[i] = data.readUnsignedShort();
                font.glyphWidth[i] = data.readUnsignedByte();
                if (font.glyphChars[i] > maxChar) {
                    maxChar = font.glyphChars[i];
                }
            }
            data.close();
            // Sized by the highest character: glyphs up to 'z' (122) give 123 entries, and any
            // higher char counts as missing.
            font.lookup = new short[maxChar + 1];
            for (int c = 0; c <= maxChar; c++) {
                // Every entry starts at -1, so characters between glyphs stay marked as missing.
                font.lookup[c] = -1;
            }
            for (int i = 0; i < count; i++) {
                // A character listed twice keeps its last glyph.
                font.lookup[font.glyphChars[i]] = (short) i;
            }
            // Loaded after the table; a missing strip throws IOException and the whole font is
            // null.
            font.strip = Image.createImage(imagePath);
        } catch (IOException e) {
            return null;
        }
        font.topOffset = topOffset;
        // Example: a 12-pixel strip with topOffset 2 gives 10-pixel glyphs.
        font.glyphHeight = font.strip.getHeight() - topOffset;
        return font;
    }

    public int getHeight() {
        // Example: glyphHeight 10, descent 2 and spacing 1 give a height of 12 and a line height
        // of 13.
        return glyphHeight + descent;
    }

    public int getBaseline() {
        return glyphHeight + ascent;
    }

    public int getLineHeight() {
        return getHeight() + spacing;
    }

    /**
     * Converts text to what the font can show: a character with a glyph stays, a lowercase letter
     * without one becomes its uppercase form when that has a glyph, anything else becomes '?'.
     * Space, '+' (line break in texts) and '\u00ff' (line break in the credits) stay as they are.
     */
    public String translate(String text) {
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            out.append(convert(text.charAt(i)));
        }
        return out.toString();
    }

    private char convert(char c) {
        // These three pass through even without a glyph, so line breaks survive translation.
        if (c == ' ' || c == '+' || c == '\u00ff' || indexOf(c) >= 0) {
            return c;
        }
        // Example: 'a' with no glyph but 'A' present becomes 'A'.
        char upper = Character.toUpperCase(c);
        if (upper != c && indexOf(upper) >= 0) {
            return upper;
        }
        return '?';
    }

    private int indexOf(char c) {
        // Characters past the table count as missing; the table always has at least one entry.
        if (c >= lookup.length) {
            return -1;
        }
        return lookup[c];
    }

    /** Glyph index used to draw c: c's own glyph, else the glyph of its conversion. */
    private int glyphFor(char c) {
        int index = indexOf(c);
        if (index < 0) {
            // A missing glyph tries its conversion, usually '?'. If that has none either, the
            // result is -1 and the character takes no space.
            index = indexOf(convert(c));
        }
        return index;
    }

    /** Horizontal advance of c in pixels. */
    int charWidth(char c) {
        int index = glyphFor(c);
        if (index < 0) {
            return 0;
        }
        return glyphWidth[index];
    }

    /**
     * Draws c with its top left corner at x, y and returns the advance. A space only advances.
     */
    int drawChar(char c, int x, int y) {
        int index = glyphFor(c);
        if (index < 0) {
            return 0;
        }
        // A space advances by its glyph width without drawing; a zero-width glyph draws nothing.
        if (c != ' ' && glyphWidth[index] > 0) {
            // Copies only this glyph's column of the strip, starting topOffset pixels down.
            Draw.getGraphics().drawRegion(strip, glyphX[index], topOffset, glyphWidth[index],
                    glyphHeight, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
        }
        return glyphWidth[index];
    }
}
