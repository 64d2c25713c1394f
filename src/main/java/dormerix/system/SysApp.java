package dormerix.system;

import dormerix.game.GameMain;
import dormerix.game.Strings;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: owns the display and the canvas, starts the game and its frame loop, and reads the
 * JAD properties for the game.
 */
public class SysApp extends MIDlet {
    /**
     * midlet and app refer to the same MIDlet; both are null until the first startApp.
     */
    public static SysApp midlet;
    public static SysApp app;
    public static GameCanvas canvas;
    public static Display display;

    public boolean silent = false;
    private boolean started = false;

    public static SysApp getInstance() {
        return app;
    }

    /**
     * "true" gives true, any other value false, and an absent property the default.
     */
    public boolean getBoolean(String name, boolean def) {
        String value = getAppProperty(name);
        if (value == null) {
            return def;
        }
        // An exact, case-sensitive match: "TRUE" or "yes" read as false.
        return value.equals("true");
    }

    public String getString(String name, String def) {
        String value = getAppProperty(name);
        if (value == null) {
            return def;
        }
        return value;
    }

    public static void vibrate(int ms) {
        display.vibrate(ms);
    }

    /**
     * The first call builds the game and the canvas and starts the frame loop; a call after
     * pauseApp shows the canvas again and resumes the music.
     */
    protected void startApp() {
        // startApp runs again after every pauseApp, so the game and canvas are built only on the
        // first call.
        if (!started) {
            started = true;
            midlet = this;
            app = this;
            display = Display.getDisplay(this);
            // The game exists before the frame loop starts calling into it.
            new GameMain();
            canvas = new GameCanvas();
            GameMain.useTranslatedKeys = canvas.hasPointerEvents();
            display.setCurrent(canvas);
            // Started last, after the canvas is current; the loop still waits until the canvas is
            // shown.
            canvas.start();
        } else {
            display.setCurrent(canvas);
            GameMain.shell.resume();
        }
    }

    protected void pauseApp() {
        GameMain.shell.pause();
    }

    public void destroyApp(boolean unconditional) {
        // Only sets the flag; the loop thread ends at its next check, not here.
        GameCanvas.aborted = true;
        Strings.saveOptions();
        GameMain.shell.stopAll();
    }
}
