/*
 * Holds a 4x4 matrix as 16 row-major floats and changes it in place; translate, scale, rotate and
 * multiply all post-multiply, so the last operation applied is the first one to act on a vector
 * passed to transform. rotate builds its rotation matrix in the shared operand array and hands it
 * to multiply. multiply and invert first write their results into the shared product array, then
 * copy them back into m. getTransform copies m into a reused M3G Transform, which is how
 * ModelRenderer passes the matrix to Graphics3D.
 */
package dormerix.scene;

import javax.microedition.m3g.Transform;

/**
 * A 4x4 float matrix, row-major (translation at 3, 7, 11). translate, rotate, scale and multiply
 * post-multiply (this = this * op), as M3G's Transform does.
 */
public class Matrix4 {
    private float[] m = new float[16];
    /**
     * Created on the first getTransform call and reused afterwards, so every caller of
     * getTransform on the same Matrix4 gets the same object.
     */
    private Transform values;

    /** Scratch space for products; the game runs on one thread. */
    private static float[] product = new float[16];
    /**
     * product and operand are static, so every Matrix4 shares them; each method that uses them
     * fills and reads them within the same call.
     */
    private static float[] operand = new float[16];

    public Matrix4() {
        setIdentity();
    }

    public Matrix4(Matrix4 copy) {
        copyFrom(copy);
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            // i % 5 == 0 holds for indices 0, 5, 10 and 15, which are the diagonal entries.
            m[i] = (i % 5 == 0) ? 1.0f : 0.0f;
        }
    }

    /**
     * Copies 16 row-major values in.
     */
    public void set(float[] values) {
        System.arraycopy(values, 0, m, 0, 16);
    }

    /**
     * Copies the 16 row-major values out.
     */
    public void toArray(float[] values) {
        System.arraycopy(m, 0, values, 0, 16);
    }

    public void copyFrom(Matrix4 other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public void transpose() {
        for (int row = 0; row < 4; row++) {
            // col starts at row + 1, so each off-diagonal pair is swapped once; starting at 0
            // would swap every pair twice and undo the transpose.
            for (int col = row + 1; col < 4; col++) {
                float t = m[row * 4 + col];
                m[row * 4 + col] = m[col * 4 + row];
                m[col * 4 + row] = t;
            }
        }
    }

    /**
     * this = this * T(x, y, z): only the translation column changes.
     */
    public void translate(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            int r = row * 4;
            // Each row gains its dot product with (x, y, z), so the offset is taken in the
            // matrix's own axes: if m[0] is 3, translate(1, 0, 0) adds 3 to m[3], not 1.
            m[r + 3] += m[r] * x + m[r + 1] * y + m[r + 2] * z;
        }
    }

    /**
     * this = this * S(x, y, z): the first three columns are scaled.
     */
    public void scale(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            int r = row * 4;
            // Column 3 is left alone, so a translation applied earlier is not scaled.
            m[r] *= x;
            m[r + 1] *= y;
            m[r + 2] *= z;
        }
    }

    /**
     * this = this * R, R turning angleDeg degrees about the axis (normalised here), right-handed.
     */
    public void rotate(float angleDeg, float ax, float ay, float az) {
        // The axis is normalised here, so callers may pass it at any length.
        float length = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        ax /= length;
        ay /= length;
        az /= length;
        double radians = Math.toRadians(angleDeg);
        float c = (float) Math.cos(radians);
        float s = (float) Math.sin(radians);
        float t = 1.0f - c;
        float[] r = operand;
        // For 90 degrees about (0, 0, 1), c = 0, s = 1 and t = 1, so r[1] = -1 and r[4] = 1;
        // transform then sends (1, 0, 0) to (0, 1, 0), a counterclockwise turn.
        r[0] = t * ax * ax + c;
        r[1] = t * ax * ay - s * az;
        r[2] = t * ax * az + s * ay;
        r[3] = 0.0f;
        r[4] = t * ax * ay + s * az;
        r[5] = t * ay * ay + c;
        r[6] = t * ay * az - s * ax;
        r[7] = 0.0f;
        r[8] = t * ax * az - s * ay;
        r[9] = t * ay * az + s * ax;
        r[10] = t * az * az + c;
        r[11] = 0.0f;
        r[12] = 0.0f;
        r[13] = 0.0f;
        r[14] = 0.0f;
        r[15] = 1.0f;
        multiply(r);
    }

    /**
     * this = this * other.
     */
    public void multiply(Matrix4 other) {
        multiply(other.m);
    }

    private void multiply(float[] b) {
        // Results go to scratch because writing straight into m would overwrite entries that later
        // columns of the same row still read, and would change b when a matrix is multiplied by
        // itself.
        float[] out = product;
        for (int row = 0; row < 4; row++) {
            int r = row * 4;
            for (int col = 0; col < 4; col++) {
                out[r + col] = m[r] * b[col] + m[r + 1] * b[4 + col]
                        + m[r + 2] * b[8 + col] + m[r + 3] * b[12 + col];
            }
        }
        System.arraycopy(out, 0, m, 0, 16);
    }

    /**
     * General inverse by cofactors. A singular matrix throws ArithmeticException, as M3G's
     * Transform.invert does.
     */
    public void invert() {
        float[] a = m;
        // The cofactors go to scratch because each one reads many entries of a; writing them
        // straight into a would mix old and new values.
        float[] inv = product;
        inv[0] = a[5] * a[10] * a[15] - a[5] * a[11] * a[14] - a[9] * a[6] * a[15]
                + a[9] * a[7] * a[14] + a[13] * a[6] * a[11] - a[13] * a[7] * a[10];
        inv[4] = -a[4] * a[10] * a[15] + a[4] * a[11] * a[14] + a[8] * a[6] * a[15]
                - a[8] * a[7] * a[14] - a[12] * a[6] * a[11] + a[12] * a[7] * a[10];
        inv[8] = a[4] * a[9] * a[15] - a[4] * a[11] * a[13] - a[8] * a[5] * a[15]
                + a[8] * a[7] * a[13] + a[12] * a[5] * a[11] - a[12] * a[7] * a[9];
        inv[12] = -a[4] * a[9] * a[14] + a[4] * a[10] * a[13] + a[8] * a[5] * a[14]
                - a[8] * a[6] * a[13] - a[12] * a[5] * a[10] + a[12] * a[6] * a[9];
        inv[1] = -a[1] * a[10] * a[15] + a[1] * a[11] * a[14] + a[9] * a[2] * a[15]
                - a[9] * a[3] * a[14] - a[13] * a[2] * a[11] + a[13] * a[3] * a[10];
        inv[5] = a[0] * a[10] * a[15] - a[0] * a[11] * a[14] - a[8] * a[2] * a[15]
                + a[8] * a[3] * a[14] + a[12] * a[2] * a[11] - a[12] * a[3] * a[10];
        inv[9] = -a[0] * a[9] * a[15] + a[0] * a[11] * a[13] + a[8] * a[1] * a[15]
                - a[8] * a[3] * a[13] - a[12] * a[1] * a[11] + a[12] * a[3] * a[9];
        inv[13] = a[0] * a[9] * a[14] - a[0] * a[10] * a[13] - a[8] * a[1] * a[14]
                + a[8] * a[2] * a[13] + a[12] * a[1] * a[10] - a[12] * a[2] * a[9];
        inv[2] = a[1] * a[6] * a[15] - a[1] * a[7] * a[14] - a[5] * a[2] * a[15]
                + a[5] * a[3] * a[14] + a[13] * a[2] * a[7] - a[13] * a[3] * a[6];
        inv[6] = -a[0] * a[6] * a[15] + a[0] * a[7] * a[14] + a[4] * a[2] * a[15]
                - a[4] * a[3] * a[14] - a[12] * a[2] * a[7] + a[12] * a[3] * a[6];
        inv[10] = a[0] * a[5] * a[15] - a[0] * a[7] * a[13] - a[4] * a[1] * a[15]
                + a[4] * a[3] * a[13] + a[12] * a[1] * a[7] - a[12] * a[3] * a[5];
        inv[14] = -a[0] * a[5] * a[14] + a[0] * a[6] * a[13] + a[4] * a[1] * a[14]
                - a[4] * a[2] * a[13] - a[12] * a[1] * a[6] + a[12] * a[2] * a[5];
        inv[3] = -a[1] * a[6] * a[11] + a[1] * a[7] * a[10] + a[5] * a[2] * a[11]
                - a[5] * a[3] * a[10] - a[9] * a[2] * a[7] + a[9] * a[3] * a[6];
        inv[7] = a[0] * a[6] * a[11] - a[0] * a[7] * a[10] - a[4] * a[2] * a[11]
                + a[4] * a[3] * a[10] + a[8] * a[2] * a[7] - a[8] * a[3] * a[6];
        inv[11] = -a[0] * a[5] * a[11] + a[0] * a[7] * a[9] + a[4] * a[1] * a[11]
                - a[4] * a[3] * a[9] - a[8] * a[1] * a[7] + a[8] * a[3] * a[5];
        inv[15] = a[0] * a[5] * a[10] - a[0] * a[6] * a[9] - a[4] * a[1] * a[10]
                + a[4] * a[2] * a[9] + a[8] * a[1] * a[6] - a[8] * a[2] * a[5];

        // Determinant by expanding along row 0, using the cofactors already stored at inv[0],
        // inv[4], inv[8] and inv[12].
        float det = a[0] * inv[0] + a[1] * inv[4] + a[2] * inv[8] + a[3] * inv[12];
        // Only an exact zero throws; a nearly singular matrix is inverted into very large values.
        if (det == 0.0f) {
            throw new ArithmeticException("singular matrix");
        }
        float invDet = 1.0f / det;
        for (int i = 0; i < 16; i++) {
            // Overwriting m is fine at this point, because all the cofactors are already held in
            // inv.
            a[i] = inv[i] * invDet;
        }
    }

    /**
     * v = this * v for a 4-component column vector, in place.
     */
    public void transform(float[] v) {
        // All four inputs are copied first, because each output row reads every one of them. With
        // m[3] = 5 and an otherwise identity matrix, (1, 2, 3, 1) becomes (6, 2, 3, 1); with w = 0
        // the translation is ignored.
        float x = v[0];
        float y = v[1];
        float z = v[2];
        float w = v[3];
        for (int row = 0; row < 4; row++) {
            int r = row * 4;
            v[row] = m[r] * x + m[r + 1] * y + m[r + 2] * z + m[r + 3] * w;
        }
    }

    /**
     * The M3G Transform holding this matrix; one instance per Matrix4, refreshed on each call.
     */
    public Transform getTransform() {
        if (values == null) {
            values = new Transform();
        }
        // The current values are copied in on every call, so changes made to this matrix
        // afterwards reach the Transform only when getTransform is called again.
        values.set(m);
        return values;
    }
}
