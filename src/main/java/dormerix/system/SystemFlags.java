package dormerix.system;

/**
 * Switches the race reads each frame: whether the race runs, whether the 3D scene is drawn and
 * whether the HUD and overlay are drawn; endFrame counts the race frames drawn.
 */
public final class SystemFlags {
    public static boolean running = true;
    public static boolean rendering = true;
    public static boolean overlayEnabled = true;
    /**
     * Counts every endFrame call; being an int, it wraps after 2^31 - 1 frames.
     */
    public static int frames = 0;

    private SystemFlags() {
    }

    public static void endFrame() {
        frames++;
    }
}
