package dormerix.system;

/**
 * Game settings fixed at build time: whether the AI riders follow the track's lines.
 */
public final class Settings {
    /**
     * On by default; nothing in this class changes it.
     */
    public static boolean trackAi = true;

    private Settings() {
    }
}
