package dormerix.graphics;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads images from the jar's resources and keeps each loaded one by path until it is released;
 * an absent resource gives null.
 */
public final class ImageLoader {
    /**
     * Path to Image2; an entry stays until release, so repeated loads of a path return the same
     * Image2.
     */
    private static Hashtable loaded = new Hashtable();

    public static Image2 load(String path) {
        Image2 img = (Image2) loaded.get(path);
        if (img != null) {
            return img;
        }
        try {
            img = new Image2(Image.createImage(path));
        } catch (IOException e) {
            // A failure is not cached, so the next load of this path tries the resource again.
            return null;
        }
        loaded.put(path, img);
        return img;
    }

    /**
     * Same as load(path); the flag is not used.
     */
    public static Image2 load(String path, boolean unused) {
        return load(path);
    }

    /**
     * Forgets the loader's reference to the image, so it can be reclaimed once the caller drops
     * its own.
     */
    public static void release(Image2 img) {
        java.util.Enumeration keys = loaded.keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            // Compared by identity: only an object that load returned is released, and an unknown
            // image does nothing.
            if (loaded.get(key) == img) {
                loaded.remove(key);
                // Each Image2 sits under exactly one path, so the search can stop at the first
                // match.
                return;
            }
        }
    }
}
