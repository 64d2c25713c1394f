package dormerix.game;

/**
 * The data the menus show from the saved record BestResults: the free-race cities that the career
 * has unlocked. It is written back when a career step may have unlocked another one.
 */
public final class MenuData {
    public static void load() {
        // Replaces GameMain.menuScreen with a fresh instance.
        GameMain.menuScreen = new MenuData();
    }

    public void onPause() {
        // Pausing writes the unlocks back through unlockSave.
        GameMain.unlockSave.save();
    }
}
