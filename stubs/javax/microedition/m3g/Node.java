/*
 * Plain stand-in for the M3G (JSR-184) renderer: it draws nothing and keeps only the state it is
 * given. Only the members the game calls are here.
 */
package javax.microedition.m3g;

/**
 * A scene graph node: a translation and a rendering-enable flag.
 */
public class Node extends Object3D {
    private float tx;
    private float ty;
    private float tz;
    private boolean renderingEnabled = true;

    public void setTranslation(float tx, float ty, float tz) {
        this.tx = tx;
        this.ty = ty;
        this.tz = tz;
    }

    /**
     * Short arrays throw ArrayIndexOutOfBounds here, not IllegalArgumentException.
     */
    public void getTranslation(float[] xyz) {
        xyz[0] = tx;
        xyz[1] = ty;
        xyz[2] = tz;
    }

    public void setRenderingEnable(boolean enable) {
        renderingEnabled = enable;
    }
}
