package dormerix.game;

/**
 * A point of one of a track's lines, in the segment (section) it lies in.
 */
public final class TrackPoint {
    /**
     * Only x (index 0) and z (index 2) are set here; y stays 0.
     */
    public float[] position = new float[3];
    public int section;

    public TrackPoint(float x, float z, int section) {
        position[0] = x;
        position[2] = z;
        this.section = section;
    }
}
