/*
 * Plain stand-in for the M3G (JSR-184) renderer: it draws nothing and keeps only the state it is
 * given. Only the members the game calls are here.
 */
package javax.microedition.m3g;

/**
 * A 4x4 matrix kept as 16 floats in row-major order, as M3G's Transform.
 */
public class Transform {
    private float[] matrix = new float[16];

    public Transform() {
        setIdentity();
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            matrix[i] = (i % 5 == 0) ? 1.0f : 0.0f;
        }
    }

    /**
     * Copies 16 row-major values in.
     */
    public void set(float[] values) {
        // Short arrays throw ArrayIndexOutOfBounds, not IllegalArgumentException.
        System.arraycopy(values, 0, matrix, 0, 16);
    }

    /**
     * Copies the 16 row-major values out.
     */
    public void get(float[] values) {
        System.arraycopy(matrix, 0, values, 0, 16);
    }
}
