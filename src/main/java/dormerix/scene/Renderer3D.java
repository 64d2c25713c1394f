package dormerix.scene;

import javax.microedition.m3g.Graphics3D;

/**
 * Holds the M3G rendering context that the scene classes draw through.
 */
public final class Renderer3D {
    /**
     * Taken when the class loads; M3G gives one Graphics3D per application.
     */
    public static Graphics3D g3d = Graphics3D.getInstance();
}
