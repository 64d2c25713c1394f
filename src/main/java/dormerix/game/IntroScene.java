package dormerix.game;

/**
 * The race itself, between the countdown and the result screen: it starts the clock, follows the
 * player's car over the segments (the finish line counts its laps), shifts gear in the quarter
 * mile on up, draws the HUD, and hands over to the result screen of the race's mode once the
 * player has driven every lap, unless the tutorial is running.
 */
public final class IntroScene implements GameListener {
    /**
     * The last up-key state, so holding the key shifts only once.
     */
    private boolean gearKeyHeld;

    public void onStart() {
        RaceController.useMillisTiming = true;
    }

    public void onTick(float delta) {
        // In this scene the player is always a Car.
        Car player = (Car) RaceController.getPlayer();
        // Only driving forward into a segment counts, so backing over the finish line does not.
        if (player.lapLimit == player.trackSection + 1) {
            player.handleEvent(player.lapLimit);
        }
        // Has to follow the check above, which compares against the section of the previous tick.
        player.setTrackSection(player.lapLimit);
        boolean up = GameMain.isUpPressed();
        // Shifts only in single races, and only on the tick the key goes down.
        if (up && !gearKeyHeld && RaceController.sceneMode == RaceController.MODE_SINGLE) {
            player.shiftUp();
        }
        gearKeyHeld = up;
        HudOverlay.update(delta);
        // The tutorial race goes on until the tutorial's last window ends it.
        if (player.lapCount >= RaceController.sceneType && TutorialScreen.enabled == 0) {
            GameListener result;
            if (RaceController.sceneMode == RaceController.MODE_SINGLE) {
                result = new RaceResultScreen();
            } else if (RaceController.sceneMode == RaceController.MODE_SIMPLE) {
                result = new TimeAttackResultScreen();
            } else {
                result = new RaceResultsScreen();
            }
            GameMain.getSession().setOverlay(result);
        }
    }

    public void onPause() {
        if (!GameMain.getSession().isPaused()) {
            // The HUD is drawn only while the session is not paused.
            HudOverlay.draw();
        }
    }

    public void onEvent(int event) {
        // The second soft key leaves the race for the main menu.
        if (event == GameMain.softButton2Code) {
            RaceController.openMainMenu();
        }
    }

    /**
     * The place display goes off with the race.
     */
    public void onStop() {
        // -1 switches the place display off.
        HudOverlay.pushPlace(-1);
    }
}
