/*
 * Plain stand-in for the M3G (JSR-184) renderer: it draws nothing and keeps only the state it is
 * given. Only the members the game calls are here.
 */
package javax.microedition.m3g;

/**
 * A 2D image in a given format, holding the source image it was made from.
 */
public class Image2D {
    public static final int RGB = 99;

    private int format;
    private Object image;

    /**
     * No checks here; M3G validates both.
     */
    public Image2D(int format, Object image) {
        this.format = format;
        this.image = image;
    }
}
