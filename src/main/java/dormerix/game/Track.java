package dormerix.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The layout of a loaded track: its segments (SceneNode, drawn near the player), its centre line
 * and the AI's inner and outer lines (TrackPoint, shared statically with the actors), and the
 * left and right road edges that cars bounce off.
 */
public final class Track {
    /**
     * Replaced on every load. A list held from the last track keeps that track's points.
     */
    public static Vector trackPoints = new Vector();
    public static Vector innerPoints = new Vector();
    public static Vector outerPoints = new Vector();

    public Vector segments = new Vector();
    private float[] leftX, leftZ, rightX, rightZ;
    private float borderFriction;

    /**
     * Segments, then per point its section and the centre, inner, outer, left and right points
     * (x, z), then the border friction.
     */
    public static Track load(DataInputStream in) throws IOException {
        Track track = new Track();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            SceneNode segment = SceneNode.read(in);
            // A segment's id is its position in the file.
            segment.id = i;
            track.segments.addElement(segment);
        }
        // Fresh lists rather than cleared ones, so lists from the last track are left alone.
        trackPoints = new Vector();
        innerPoints = new Vector();
        outerPoints = new Vector();
        count = in.readInt();
        track.leftX = new float[count];
        track.leftZ = new float[count];
        track.rightX = new float[count];
        track.rightZ = new float[count];
        for (int i = 0; i < count; i++) {
            // Each point record is one int followed by ten floats: three (x, z) pairs, then the
            // left and right edge points.
            int section = in.readInt();
            trackPoints.addElement(new TrackPoint(in.readFloat(), in.readFloat(), section));
            innerPoints.addElement(new TrackPoint(in.readFloat(), in.readFloat(), section));
            outerPoints.addElement(new TrackPoint(in.readFloat(), in.readFloat(), section));
            track.leftX[i] = in.readFloat();
            track.leftZ[i] = in.readFloat();
            track.rightX[i] = in.readFloat();
            track.rightZ[i] = in.readFloat();
        }
        track.borderFriction = in.readFloat();
        return track;
    }

    public SceneNode segmentAt(int index) {
        return (SceneNode) segments.elementAt(index);
    }

    /**
     * Segments from two behind the player to eight ahead are visible.
     */
    public boolean isSegmentVisible(int section) {
        Vehicle player = RaceController.getPlayer();
        int from = player != null ? player.trackSection : 0;
        // Adding the size keeps this non-negative for sections behind the player. With 20 segments
        // and the player in 18, section 2 gives 4 (visible) and section 17 gives 19 (visible).
        // Without a player, section 0 is the reference.
        int ahead = (section - from + segments.size()) % segments.size();
        return ahead <= 8 || ahead >= segments.size() - 2;
    }

    /**
     * Marks the visible segments and draws them, queueing their deferred objects afresh.
     */
    public void update() {
        // The deferred queues are emptied first, because the visible segments fill them again.
        SceneNode.renderer.removeAllElements();
        SceneNode.visibleParts.removeAllElements();
        for (int i = 0; i < segments.size(); i++) {
            SceneNode segment = segmentAt(i);
            segment.setVisible(isSegmentVisible(i));
            if (segment.isVisible()) {
                segment.update();
            }
        }
    }

    private static int nearestPoint(float x, float z, int section) {
        int best = 0;
        // A section of -1 searches every point. If no point matches the section, index 0 is
        // returned.
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < trackPoints.size(); i++) {
            TrackPoint point = (TrackPoint) trackPoints.elementAt(i);
            if (section >= 0 && point.section != section) {
                continue;
            }
            float dx = point.position[0] - x;
            float dz = point.position[2] - z;
            // Squared distances compare the same way as distances, without sqrt.
            if (dx * dx + dz * dz < bestDistance) {
                bestDistance = dx * dx + dz * dz;
                best = i;
            }
        }
        return best;
    }

    /**
     * The segment of the centre point nearest to x, z.
     */
    public int findSegment(float x, float z) {
        return ((TrackPoint) trackPoints.elementAt(nearestPoint(x, z, -1))).section;
    }

    public static TrackPoint trackPointAt(int section) {
        for (int i = 0; i < trackPoints.size(); i++) {
            TrackPoint point = (TrackPoint) trackPoints.elementAt(i);
            if (point.section == section) {
                return point;
            }
        }
        // Falls back to the first point when the section has none.
        return (TrackPoint) trackPoints.elementAt(0);
    }

    /**
     * Where x, z lies across the road in the segment: 1 on the inner line, 0 on the outer line.
     */
    public static float projectOnSegment(int section, float x, float z) {
        int index = nearestPoint(x, z, section);
        float[] inner = ((TrackPoint) innerPoints.elementAt(index)).position;
        float[] outer = ((TrackPoint) outerPoints.elementAt(index)).position;
        float ax = outer[0] - inner[0];
        float az = outer[2] - inner[2];
        // t is the position along inner to outer: 0 on the inner line, 1 on the outer line. It is
        // not clamped, so points past either line fall outside 0..1. Halfway gives 0.5.
        float t = ((x - inner[0]) * ax + (z - inner[2]) * az) / (ax * ax + az * az);
        return 1.0f - t;
    }

    /**
     * Cosine between the heading yaw (degrees) and the segment's direction of travel.
     */
    public static float dotWithDirection(float yaw, int section) {
        // The section's first and last points give its direction.
        int first = -1;
        int last = 0;
        for (int i = 0; i < trackPoints.size(); i++) {
            if (((TrackPoint) trackPoints.elementAt(i)).section == section) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        // A section with a single point takes its direction toward the next point, wrapping at the
        // end.
        if (first == last) {
            last = (first + 1) % trackPoints.size();
        }
        float[] a = ((TrackPoint) trackPoints.elementAt(first)).position;
        float[] b = ((TrackPoint) trackPoints.elementAt(last)).position;
        float dx = b[0] - a[0];
        float dz = b[2] - a[2];
        float length = (float) Math.sqrt(dx * dx + dz * dz);
        // Yaw 0 points along +x and 90 along +z, as in the camera. Dividing by the length makes
        // this the cosine: yaw 0 on a segment along +x gives 1.
        return ((float) Math.cos(Math.toRadians(yaw)) * dx + (float) Math.sin(Math.toRadians(yaw)) * dz) / length;
    }

    /**
     * Whether the move from x0, z0 to x1, z1 crosses the right (or the left) road edge.
     */
    public boolean crossesBorder(float x0, float z0, float x1, float z1, boolean right) {
        float[] ex = right ? rightX : leftX;
        float[] ez = right ? rightZ : leftZ;
        for (int i = 0; i < ex.length; i++) {
            // Wraps to point 0, so the edge is a closed loop.
            int j = (i + 1) % ex.length;
            if (crosses(x0, z0, x1, z1, ex[i], ez[i], ex[j], ez[j])) {
                return true;
            }
        }
        return false;
    }

    private static boolean crosses(float ax, float az, float bx, float bz, float cx, float cz, float dx, float dz) {
        float d1 = side(cx, cz, dx, dz, ax, az);
        float d2 = side(cx, cz, dx, dz, bx, bz);
        float d3 = side(ax, az, bx, bz, cx, cz);
        float d4 = side(ax, az, bx, bz, dx, dz);
        // Strict signs: touching an end point or running along the edge does not count as
        // crossing.
        return d1 * d2 < 0 && d3 * d4 < 0;
    }

    private static float side(float ax, float az, float bx, float bz, float px, float pz) {
        // The 2D cross product: its sign tells which side of a–b the point p lies on, and 0 means
        // on the line.
        return (bx - ax) * (pz - az) - (bz - az) * (px - ax);
    }

    public float getBorderFriction() {
        return borderFriction;
    }
}
