/*
 * Float vector whose setters store 0 for y, so length uses only x and z. normalize divides by the
 * length, which turns a zero vector into NaN in every component.
 */
package dormerix.game;

public final class Vector3 {
    public float x;
    private float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = 0.0f;
        this.z = z;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = 0.0f;
        this.z = z;
    }

    public float length() {
        return (float) Math.sqrt((this.x * this.x)
                + (this.y * this.y)
                + (this.z * this.z));
    }

    public void normalize() {
        float inv = 1.0f / length();
        this.x *= inv;
        this.y *= inv;
        this.z *= inv;
    }
}
