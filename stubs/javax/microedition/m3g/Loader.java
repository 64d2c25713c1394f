/*
 * Plain stand-in for the M3G (JSR-184) renderer: it draws nothing and keeps only the state it is
 * given. Only the members the game calls are here.
 */
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a scene file. The game's model files are empty placeholders, so every file that exists
 * loads as one World whose find(id) gives a blank Group carrying that ID.
 */
public class Loader {
    private Loader() {
    }

    /**
     * Opens the named resource; IOException when it is absent, as in M3G.
     */
    public static Object3D[] load(String name) throws IOException {
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("Resource not found: " + name);
        }
        // The placeholder files hold no scene, so nothing in them is parsed.
        in.close();
        return new Object3D[] { new PlaceholderWorld() };
    }

    /**
     * A World that makes each asked-for ID on demand as a blank Group child, so removeChild works.
     */
    private static class PlaceholderWorld extends World {
        public Object3D find(int userID) {
            Object3D found = super.find(userID);
            if (found == null) {
                Group blank = new Group();
                blank.setUserID(userID);
                addChild(blank);
                found = blank;
            }
            return found;
        }
    }
}
