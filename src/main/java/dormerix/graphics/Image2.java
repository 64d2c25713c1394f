package dormerix.graphics;

import javax.microedition.lcdui.Image;

/**
 * A loaded picture: wraps the lcdui image that Draw paints and answers its size.
 */
public final class Image2 {
    /**
     * Shared through ImageLoader's cache: every load of one path returns this same object.
     */
    public Image image;

    public Image2(Image image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
