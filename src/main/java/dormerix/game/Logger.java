package dormerix.game;

/**
 * Prints the game's log lines with their level.
 */
public final class Logger {
    public static void log(int level, String message) {
        // The level is printed as a number, e.g. "[2] message".
        System.out.println("[" + level + "] " + message);
    }
}
