/*
 * Runs the pre-race countdown as a GameListener. Each tick it counts whole seconds since
 * construction. It plays sound event 3 when the second changes below 5 and event 4 from 5 on, and
 * at 5 seconds it installs an IntroScene overlay on the session. onPause draws the banner for the
 * previous second, plus the HUD while the session runs. onStart clears race coins and points and
 * prepares the actors and the player's gear.
 */
package dormerix.game;

public final class StartCountdownScreen implements GameListener {
    private int level;
    private long startTime;
    private int elapsedSeconds;
    private int lastShownSecond;

    public StartCountdownScreen(int level) {
        elapsedSeconds = 0;
        lastShownSecond = -1;
        StartBanner.loadBanner(-1);
        this.level = level;
        RaceController.timeScale = 1.0f;
        HudOverlay.reset();

        // The level is entered directly only in menu mode 2 with a positive level.
        if (MainMenu2.mode == 2 && level > 0) {
            GameMain.gameSession.enterTrack(level);
        }

        startTime = System.currentTimeMillis();
    }

    public StartCountdownScreen() {
        elapsedSeconds = 0;
        lastShownSecond = -1;
        StartBanner.loadBanner(-1);
        startTime = System.currentTimeMillis();
        HudOverlay.reset();
    }

    public void onTick(float delta) {
        Input.update(0.0f);
        int currentSecond = (int) ((System.currentTimeMillis() - startTime) / 1000L);
        // Sound plays once per change of second; second 0 plays nothing, because elapsedSeconds
        // starts at 0.
        if (currentSecond != elapsedSeconds) {
            elapsedSeconds = currentSecond;
            if (elapsedSeconds < 5) {
                GameMain.shell.onEvent(3, null);
            } else {
                GameMain.shell.onEvent(4, null);
            }
        }

        if (elapsedSeconds >= 5) {
            GameMain.getSession().setOverlay(new IntroScene());
        }
    }

    public void onPause() {
        if (!GameMain.getSession().isPaused()) {
            // The banner is reloaded only when the second changes. During second 0 its index is
            // -1, the same one the constructor loaded.
            if (lastShownSecond != elapsedSeconds - 1) {
                StartBanner.loadBanner(elapsedSeconds - 1);
                lastShownSecond = elapsedSeconds - 1;
            }
            StartBanner.drawStartBanner();
            if (!GameMain.getSession().isPaused()) {
                HudOverlay.draw();
            }
        }
    }

    public void onEvent(int eventId) {
        if (eventId == GameMain.softButton2Code) {
            RaceController.openMainMenu();
        }
    }

    public void onStart() {
        Progress.coins = 0;
        Progress.pointsBase = 0;
        RaceController.prepareActors();
        GameMain.shell.onEvent(2, new Integer(this.level));
        Input.setState(0);
        HudOverlay.setLabelSize(0, RaceController.sceneType);
        HudOverlay.resetCamera();
        ((Car) RaceController.getPlayer()).resetGear();
    }

    public void onStop() {
    }
}
