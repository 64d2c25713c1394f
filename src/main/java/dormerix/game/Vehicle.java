package dormerix.game;

import dormerix.scene.Matrix4;
import dormerix.render.ModelRenderer;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Base class of all vehicles in the game.  It holds the data and behavior common to
 * all vehicles and leaves the rest to its subclasses.
 */
public abstract class Vehicle {
    public abstract void update(float dt);
    float yaw = 0.0f;
    float roll = 0.0f;
    protected float baseGrip = 0.5f;
    protected float wheelSteer = 0.0f;

    private static ModelRenderer modelRenderer;
    private Matrix4 transform = new Matrix4();
    private float steerRoll = 25.0f;
    private int frameIndex = 0;

    public float spinRate = 0.0f;
    float[] position = new float[3];
    public float speedFactor = 1.0f;
    float timer = 0.0f;
    float progress = 0.0f;
    public byte lapCount = 0;
    private long bestLapTime = 600000L;
    private long currentLapTime;
    long accumulatedTime;
    public int currentPlace;
    public int trackSection = 0;
    public int lapLimit = 5;
    private String name = "";
    public int teamId = -1;

    /**
     * Returns the squared distance on the ground plane to the track point of the first of the
     * next four nodes that holds an icon of the second box kind, or -1 if there is none.
     */
    protected final float distanceToNextCheckpoint() {
        // Scans at most four nodes from the current section, wrapping past the last node to the
        // start of the track.
        for (int i = 0; i < 4; ++i) {
            SceneNode now = (SceneNode)RaceController.track.layout.segments.elementAt((trackSection + i) % RaceController.track.layout.segments.size());
            for (int j = 0; j < now.children.size(); ++j) {
                TrackIcon p = (TrackIcon)now.children.elementAt(j);
                if (p.hasBoxTwo) {
                    TrackPoint tp = Track.trackPointAt(now.id);
                    float dx = tp.position[0] - position[0];
                    float dz = tp.position[2] - position[2];
                    // Returns as soon as one matching icon is found, so later nodes are never
                    // checked.
                    return dx * dx + dz * dz;
                }
            }
        }
        return -1;
    }

    private static float[] tmpVec = new float[3];

    public final void setRoll(float r) {
        roll = r;
        // Only the upper bound is clamped; negative rolls are stored unchanged.
        if (roll > 0.5f) roll = 0.5f;
    }

    public final void draw() {
        if (!isVisible()) return;
        float distSq;
        float ox, oz;
        transform.setIdentity();
        float[] currentPosition = position;
        transform.translate(currentPosition[0], currentPosition[1], currentPosition[2]);
        // The body faces along the heading turned by a further 90 degrees, unlike the other two
        // transforms, which start from -yaw.
        transform.rotate(-90-yaw, 0, 1, 0);
        transform.scale(1.2f, 1.2f, 1.6f);
        if(Strings.highDetail) {
            if(this != RaceController.getPlayer()) {
                // other vehicles are only drawn near the player
                RaceController.getPlayer().copyPosition(targetPos);

                ox = targetPos[0] - currentPosition[0];
                oz = targetPos[2] - currentPosition[2];

                distSq = ox*ox + oz*oz;

                // 400 is the squared distance, so other vehicles are drawn only within 20 units of
                // the player on the ground plane.
                if(distSq < 400.0f) {
                    modelRenderer.render(transform);
                }
            } else {
                modelRenderer.render(transform);
            }
        }
        transform.setIdentity();
        transform.translate(currentPosition[0], currentPosition[1], currentPosition[2]);
        transform.rotate(-yaw + wheelSteer, 0, 1, 0);
        transform.rotate(roll * steerRoll, 0, 0, 1);
        transform.scale(1, 1, 1);

        Input.getReferencePosition(shadowPos);

        // The frame index is taken modulo 6, so any int selects one of the six models.
        Layout.karts[frameIndex % 6].setEnabled(true);
        Layout.karts[frameIndex % 6].render(transform);

        // wheelAngle is static, so every vehicle that is drawn advances the same shared wheel
        // rotation.
        wheelAngle += 55 * spinRate;

        transform.setIdentity();
        transform.translate(currentPosition[0], currentPosition[1], currentPosition[2]);
        transform.rotate(-yaw + 180 + wheelSteer, 0, 1, 0);
        transform.rotate(roll * steerRoll, 0, 0, 1);
        transform.translate(-0.332f, 0.18f, 0);
        transform.rotate(wheelAngle, 0, 0, 1);
        transform.scale(-1, 1, 1);
    }

    public final void loadSprite(String path, int count) {
        new ParticleEmitter(path, 20);
    }

    private float[] shadowPos = new float[3];
    private float[] targetPos = new float[3];
    private static float wheelAngle = 0.0f;
    /**
     * Writes this vehicle object's data to an output stream.  All decendants of
     * <tt>Vehicle</tt> should implement this method to be sure all their unique data is persisted.
     */
    public abstract void writeState(DataOutputStream d) throws IOException;
    /**
     * Reads this vehicle object's data from an input stream.  All decendants of <tt>Vehicle</tt>
     * should implement this method to be sure all their unique data is restored.
     */
    public abstract void readState(DataInputStream d) throws IOException;

    public abstract void handleEvent(int event);

    public final void completeLap() {
        // The finished lap is added to the total before currentLapTime is reset, so getElapsedTime
        // stays continuous across the lap boundary.
        accumulatedTime += currentLapTime;
        // bestLapTime starts at 600000, so a lap only becomes the best if it is shorter than that.
        if(currentLapTime < bestLapTime) {
            bestLapTime = currentLapTime;
        }
        currentLapTime = 0;
        lapCount++;
    }

    public final void setTrackSection(int value) {
        trackSection = value;
    }
    /**
     * This helper method saves all the base class data of a vehicle to
     * the supplied output stream.
     */
    public final void saveBase(DataOutputStream d) throws IOException {
        // The field order here must match loadBase exactly: timer, name, place, team, frame.
        d.writeFloat(timer);
        d.writeUTF(name);
        d.writeInt(currentPlace);
        d.writeInt(teamId);
        d.writeInt(frameIndex);
    }
    /**
     * This helper method restores all the base class data of a vehicle from
     * the supplied input stream.
     */
    public final void loadBase(DataInputStream d) throws IOException {
        timer = d.readFloat();
        name = d.readUTF();
        currentPlace = d.readInt();
        teamId = d.readInt();
        // The frame goes through setFrame rather than a direct assignment.
        setFrame(d.readInt());
    }

    public final void setTimer(float set) {
        this.timer = set;
    }
    /**
     * Selects which of the six vehicle models (index modulo 6) is drawn for this vehicle.
     */
    public final void setFrame(int index) {
        this.frameIndex = index;
    }

    public final void setProgress(float set) {
        this.progress = set;
    }

    public final float getGrip() {
        return baseGrip;
    }

    public final float getYaw() {
        return yaw;
    }

	/**
	* Looks up the track point of the node of the current track section.
	*/
	public final void snapToTrack()
	{
		SceneNode current = RaceController.track.layout.segmentAt(trackSection);
        Track.trackPointAt(current.id);
	}


    public abstract boolean isVisible();

    public static void initRenderer() {
        modelRenderer = new ModelRenderer((short) 1, (short) 1);
    }

    public final void setPosition(float xValue, float yValue, float zValue) {
        float[] toSet = this.position;
        toSet[0] = xValue;
        // The y argument is ignored and height is always stored as zero.
        toSet[1] = 0;
        toSet[2] = zValue;
    }

    public final float getSpinRate() {
        return spinRate;
    }

    public final void setSpinRate(float value) {
        this.spinRate = value;
    }

    public final void resetHeading(float value) {
        yaw = 0;
    }

    public final void resetAngles() {
        yaw = 0;
        wheelSteer = 0;
        roll = 0;
    }

	public final long getBestTime()
    {
        return bestLapTime;
    }

    public final void finishLap() {
        completeLap();
    }

    public final void resetTimers() {
        currentLapTime = 0;
        accumulatedTime = 0;
    }

    public final long getElapsedTime() {
        // Total time includes the lap still in progress.
        return accumulatedTime + currentLapTime;
    }

    public Vehicle() {
        loadSprite("/smoke_particle.png", 20);
    }

    public final void decrementLap() {
        --lapCount;
    }

    public final void addTime(long value) {
        currentLapTime += value;
    }

    public final float[] getPosition() {
        return position;
    }

    public final void copyPosition(float[] copy) {
        copy[0] = position[0];
        copy[1] = position[1];
        copy[2] = position[2];
    }

    public final void setName(String toPlace) {
        name = toPlace;
    }
    public final String getName() {
        return name;
    }

    public final void checkCheckpoints(float dt) {
        Vector icons = RaceController.track.layout.segmentAt(trackSection).getChildren();
        int i;
        float dx, dy, dz;
        TrackIcon p;
        for(i = 0; i < icons.size(); i++) {
            p = (TrackIcon)icons.elementAt(i);
            p.getPosition(tmpVec);
            dx = tmpVec[0] - position[0];
            dy = tmpVec[1] - position[1];
            dz = tmpVec[2] - position[2];
            float distSq = dx * dx + dy * dy + dz * dz;
            // The distance is squared, so an icon is picked up within about 4.47 units; hidden
            // icons are skipped, so each one triggers only once.
            if(distSq > 20.0f || !p.visible) {
                continue;
            }
            if(p.isBoxOne()) {
                p.visible = false;
                p.rotate90(90);
            } else if(p.isBoxThree()) {
                p.visible = false;
                // Removing the element while iterating shifts the next icon into index i, and the
                // loop's i++ then skips it this pass.
                icons.removeElement(p);
                ((Car)RaceController.getPlayer()).collectBoxThree();
            } else if(p.isBoxFour()) {
                p.visible = false;
                icons.removeElement(p);
                ((Car)RaceController.getPlayer()).collectBoxFour();
            }
        }
        // The subclass update runs after the pickups have been applied.
        update(dt);
    }
}
