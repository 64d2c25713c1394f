/*
 * Plain stand-in for the M3G (JSR-184) renderer: it draws nothing and keeps only the state it is
 * given. Only the members the game calls are here.
 */
package javax.microedition.m3g;

/**
 * A camera node that keeps its perspective projection.
 */
public class Camera extends Node {
    private float fovy;
    private float aspectRatio;
    private float near;
    private float far;

    /**
     * M3G throws on bad values; not here.
     */
    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        this.fovy = fovy;
        this.aspectRatio = aspectRatio;
        this.near = near;
        this.far = far;
    }
}
