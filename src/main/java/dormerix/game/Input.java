package dormerix.game;

import dormerix.scene.Matrix4;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

/**
 * The race camera: it follows the player's car from behind (state 0), circles it while the
 * results are shown (state 1) or rides in it (state 2), and projects world points to the screen.
 */
public final class Input {
    /**
     * Vertical angle in degrees. project uses the same value, so the projection matches the
     * camera.
     */
    private static final float FIELD_OF_VIEW = 60.0f;
    private static Camera camera;
    private static Matrix4 cameraMatrix = new Matrix4();
    private static Matrix4 viewMatrix = new Matrix4();
    private static float[] position = new float[3];
    private static float yaw;
    private static float orbit;
    private static int state;
    /**
     * Scratch buffer reused by every project call.
     */
    private static float[] point = new float[4];

    public static void init() {
        camera = new Camera();
        // Near plane 0.5, far plane 500.
        camera.setPerspective(FIELD_OF_VIEW, (float) GameMain.screenWidth / GameMain.screenHeight, 0.5f, 500.0f);
        state = 0;
        yaw = 0.0f;
    }

    public static void setState(int value) {
        state = value;
        // Each state change starts the orbit again from straight behind the car.
        orbit = 0.0f;
    }

    public static int getState() {
        return state;
    }

    /**
     * Puts the camera straight behind the player, turned to the given heading.
     */
    public static void resetCamera(float heading) {
        yaw = heading;
        // A blend of 1 jumps straight to the target instead of easing.
        place(1.0f);
    }

    /**
     * Eases the camera toward its place for the current state.
     */
    public static void update(float dt) {
        Vehicle player = RaceController.getPlayer();
        if (player == null) {
            return;
        }
        if (state == 1) {
            // The results orbit turns at 30 degrees per second.
            orbit += 30.0f * dt;
        }
        float target = player.getYaw() + orbit;
        // This closes 4*dt of the gap per frame. At dt 0.05 that is 20%. The clamp makes a frame
        // of 0.25 s or more snap to the target instead of overshooting.
        yaw += (target - yaw) * Math.min(1.0f, 4.0f * dt);
        // The position eases at 5*dt and snaps once dt reaches 0.2.
        place(Math.min(1.0f, 5.0f * dt));
    }

    private static void place(float blend) {
        Vehicle player = RaceController.getPlayer();
        if (player == null) {
            return;
        }
        float[] car = player.getPosition();
        // Riding in the car (state 2) means no offset back and a lower eye height.
        float back = state == 2 ? 0.0f : 6.0f;
        float height = state == 2 ? 1.0f : 2.5f;
        // The car drives against its heading, so "behind" lies along the heading.
        float cos = (float) Math.cos(Math.toRadians(yaw));
        float sin = (float) Math.sin(Math.toRadians(yaw));
        position[0] += (car[0] + back * cos - position[0]) * blend;
        position[1] += (car[1] + height - position[1]) * blend;
        position[2] += (car[2] + back * sin - position[2]) * blend;
        cameraMatrix.setIdentity();
        cameraMatrix.translate(position[0], position[1], position[2]);
        // The camera looks down its -z axis: turn it to look along the direction of travel.
        cameraMatrix.rotate(90.0f - yaw, 0.0f, 1.0f, 0.0f);
        // Tilts the view 10 degrees downward.
        cameraMatrix.rotate(-10.0f, 1.0f, 0.0f, 0.0f);
        viewMatrix.copyFrom(cameraMatrix);
        // project needs the inverse of the camera placement to bring world points into camera
        // space.
        viewMatrix.invert();
    }

    public static Camera getCamera() {
        return camera;
    }

    public static Transform getCameraTransform() {
        return cameraMatrix.getTransform();
    }

    public static void getReferencePosition(float[] out) {
        out[0] = position[0];
        out[1] = position[1];
        out[2] = position[2];
    }

    /**
     * The camera heading in degrees; the backdrop scrolls with it.
     */
    public static float getYaw() {
        return yaw;
    }

    /**
     * Projects the world point in coords (x, y, z, w) to screen x, y in coords[0..1]; false when
     * it lies behind the camera.
     */
    public static boolean project(int width, int height, float[] coords) {
        point[0] = coords[0];
        point[1] = coords[1];
        point[2] = coords[2];
        point[3] = 1.0f;
        viewMatrix.transform(point);
        // In camera space, points in front have negative z. Points on or behind the camera plane
        // return false and leave coords unchanged.
        if (point[2] >= 0.0f) {
            return false;
        }
        // Focal length in pixels for the vertical field of view. With height 320: 160 / tan 30° ≈
        // 277.
        float focal = (height / 2) / (float) Math.tan(Math.toRadians(FIELD_OF_VIEW / 2));
        coords[0] = width / 2 + point[0] / -point[2] * focal;
        // Screen y grows downward, so view y is subtracted.
        coords[1] = height / 2 - point[1] / -point[2] * focal;
        return true;
    }
}
