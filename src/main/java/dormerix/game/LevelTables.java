/*
 * Twelve-entry cash and point reward tables in decreasing order, ending in zeros.
 */
package dormerix.game;

public final class LevelTables {
    public static final int[] cashRewards = new int[] {
        200, 100, 80, 60, 50, 40, 20, 10, 0, 0, 0, 0
    };
    public static final int[] pointRewards = new int[] {
        560, 480, 400, 320, 240, 160, 80, 0, 0, 0, 0, 0
    };
}
