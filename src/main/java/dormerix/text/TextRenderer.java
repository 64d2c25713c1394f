package dormerix.text;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.game.GameMain;

/**
 * Draws, measures and wraps text with the game's bitmap fonts. Font ids go through
 * GameMain.getFont; an id without a font uses font 0.
 */
public final class TextRenderer {
    /** Line break used in the credits text, besides the separator a caller passes to wrap. */
    private static final char LINE_BREAK = '\u00ff';

    /**
     * Font 0 is the fallback, so it has to exist for any id to draw.
     */
    private static Font font(int fontId) {
        Font font = GameMain.getFont(fontId);
        if (font == null) {
            font = GameMain.getFont(0);
        }
        return font;
    }

    /**
     * Draws text at x, y placed by an lcdui Graphics anchor (TOP, BOTTOM, BASELINE or VCENTER with
     * LEFT, RIGHT or HCENTER); 0 means TOP | LEFT. Null text draws nothing.
     */
    public static void drawText(String text, int x, int y, int anchor, int fontId) {
        if (text == null) {
            return;
        }
        Font font = font(fontId);
        if ((anchor & Graphics.HCENTER) != 0) {
            // The whole string is measured and halved with integer division, so a 7 px text at x
            // 50 starts at 47.
            x -= measureText(text, fontId) / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= measureText(text, fontId);
        }
        // Only one vertical adjustment applies, checked as BOTTOM, then VCENTER, then BASELINE.
        // TOP or 0 leaves y unchanged.
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= font.getHeight();
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y -= font.getHeight() / 2;
        } else if ((anchor & Graphics.BASELINE) != 0) {
            y -= font.getBaseline();
        }
        for (int i = 0; i < text.length(); i++) {
            // drawChar returns the advance of the character, which moves x to the next one.
            x += font.drawChar(text.charAt(i), x, y);
        }
    }

    /**
     * Draws a clock value given in milliseconds as mm:ss:cc (minutes, seconds, hundredths).
     */
    public static void drawText(long millis, int x, int y, int anchor, int fontId) {
        drawText(formatClock(millis), x, y, anchor, fontId);
    }

    /**
     * For example, 125430 ms gives 2 minutes, 125 % 60 = 5 seconds and 430 / 10 = 43 hundredths,
     * shown as "02:05:43". Minutes are not capped, so 100 minutes prints three digits.
     */
    private static String formatClock(long millis) {
        long minutes = millis / 60000L;
        long seconds = (millis / 1000L) % 60L;
        long hundredths = (millis % 1000L) / 10L;
        StringBuffer sb = new StringBuffer();
        appendTwoDigits(sb, minutes);
        sb.append(':');
        appendTwoDigits(sb, seconds);
        sb.append(':');
        appendTwoDigits(sb, hundredths);
        return sb.toString();
    }

    private static void appendTwoDigits(StringBuffer sb, long value) {
        // Only one leading zero is added, so values of 100 or more print in full.
        if (value < 10L) {
            sb.append('0');
        }
        sb.append(value);
    }

    /**
     * Width in pixels of text drawn with the font; 0 for null.
     */
    public static int measureText(String text, int fontId) {
        if (text == null) {
            return 0;
        }
        Font font = font(fontId);
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += font.charWidth(text.charAt(i));
        }
        return width;
    }

    public static Vector wrap(String text, String separator, int width) {
        return wrap(text, separator, width, 0);
    }

    /**
     * Splits text into lines: at every separator and every '\u00ff', then between words so that
     * no line is wider than width (a single word wider than width is cut between letters).
     */
    public static Vector wrap(String text, String separator, int width, int fontId) {
        Vector lines = new Vector();
        if (text == null) {
            return lines;
        }
        int start = 0;
        // Using <= means a text ending on a break gives a final empty paragraph. With "+" as
        // separator, "a+" yields "a" and "". Empty text yields one empty line.
        while (start <= text.length()) {
            int end = text.indexOf(LINE_BREAK, start);
            // An empty separator is skipped, because indexOf("") would match at start every time
            // and the loop would never advance.
            int sep = separator.length() > 0 ? text.indexOf(separator, start) : -1;
            int skip = 1;
            // The earlier of the two breaks wins, and skip is the length of the break that was
            // found.
            if (sep >= 0 && (end < 0 || sep < end)) {
                end = sep;
                skip = separator.length();
            }
            if (end < 0) {
                end = text.length();
            }
            wrapParagraph(text.substring(start, end), width, fontId, lines);
            start = end + skip;
        }
        return lines;
    }

    /** Adds the lines of one paragraph (text without line breaks) to lines. */
    private static void wrapParagraph(String text, int width, int fontId, Vector lines) {
        int spaceWidth = measureText(" ", fontId);
        StringBuffer line = new StringBuffer();
        int lineWidth = 0;
        int pos = 0;
        while (pos < text.length()) {
            int next = text.indexOf(' ', pos);
            if (next < 0) {
                next = text.length();
            }
            String word = text.substring(pos, next);
            pos = next + 1;
            // Runs of spaces, and leading or trailing spaces, produce empty words that are
            // dropped, so they collapse.
            if (word.length() == 0) {
                continue;
            }
            int wordWidth = measureText(word, fontId);
            // A word joins the line only when the line already has text, so a line never starts
            // with a space.
            if (line.length() > 0 && lineWidth + spaceWidth + wordWidth <= width) {
                line.append(' ').append(word);
                lineWidth += spaceWidth + wordWidth;
                continue;
            }
            if (line.length() > 0) {
                lines.addElement(line.toString());
                line.setLength(0);
                lineWidth = 0;
            }
            // A word wider than the whole line is cut into pieces that fit.
            while (wordWidth > width && word.length() > 1) {
                // Each piece keeps at least one letter, even a letter wider than width, so the
                // loop always shortens the word.
                int cut = 1;
                int cutWidth = measureText(word.substring(0, 1), fontId);
                while (cut < word.length()) {
                    int w = cutWidth + measureText(word.substring(cut, cut + 1), fontId);
                    if (w > width) {
                        break;
                    }
                    cutWidth = w;
                    cut++;
                }
                lines.addElement(word.substring(0, cut));
                word = word.substring(cut);
                wordWidth = measureText(word, fontId);
            }
            line.append(word);
            // The last piece, or a word that fits, starts the new line.
            lineWidth = wordWidth;
        }
        // The last line is always added, even when empty, so every paragraph gives at least one
        // line.
        lines.addElement(line.toString());
    }

    /**
     * Draws lines with font 0, each centred on x, the whole block centred vertically on y.
     */
    public static void drawLines(Vector lines, int x, int y) {
        if (lines == null) {
            return;
        }
        int lineHeight = font(0).getLineHeight();
        // For example, 3 lines of 10 px centred on y 50 start at 35.
        int top = y - (lines.size() * lineHeight) / 2;
        for (int i = 0; i < lines.size(); i++) {
            drawText((String) lines.elementAt(i), x, top + i * lineHeight, Graphics.TOP | Graphics.HCENTER, 0);
        }
    }
}
