/*
 * Plain stand-in for the M3G (JSR-184) renderer: it draws nothing and keeps only the state it is
 * given. Only the members the game calls are here.
 */
package javax.microedition.m3g;

/**
 * The result of a pick; since picking never hits, the distance stays 0.
 */
public class RayIntersection {
    private float distance;

    public float getDistance() {
        return distance;
    }
}
