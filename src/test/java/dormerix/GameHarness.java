/*
 * boot starts the MIDlet at 240 by 320, keeps the display it exposes and waits for a first screen.
 * Every input method sends through that display, so boot must come first, and each sleeps
 * afterwards so the game loop sees the input. waitFor polls a Condition every 20 ms and fails once
 * its time is up. choose finds a menu row by its text, and drive steers the player's car toward a
 * track point ahead.
 */
package dormerix;

import dormerix.game.RaceController;
import dormerix.game.Track;
import dormerix.game.TrackPoint;
import dormerix.game.Vehicle;
import dormerix.system.SysApp;
import dormerix.ui.Menu;
import dormerix.ui.Screen;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet headless in MicroEmulator, in this JVM's class loader so that the test sees
 * the game's own state, and plays it with keys and taps as a player would.
 */
public final class GameHarness {
    /**
     * Key codes sent to the display; drive also uses 0 to mean no key held.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    private static DisplayAccess display;

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void boot(String jad) throws Exception {
        // Only a non-null jad adds the --propertiesjad pair; the other arguments are the same.
        String[] args = jad == null
                ? new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "dormerix.system.SysApp"}
                : new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "dormerix.system.SysApp",
                        "--propertiesjad", jad};
        org.microemu.app.Headless.main(args);
        display = MIDletBridge.getMIDletAccess(SysApp.app).getDisplayAccess();
        waitFor(new Condition() {
            public boolean holds() {
                return Screen.getCurrent() != null;
            }
        }, 15000);
    }

    public static void waitFor(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            // The deadline is checked only after a failed poll, so a condition that already holds
            // passes even with zero millis.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** A race is running, with no screen over it. */
    public static final Condition RACING = new Condition() {
        public boolean holds() {
            return RaceController.useMillisTiming && Screen.getCurrent() == null;
        }
    };

    public static Condition showing(final Class type) {
        return new Condition() {
            public boolean holds() {
                return type.isInstance(Screen.getCurrent());
            }
        };
    }

    /** The colour of a pixel of the frame that the game draws. */
    public static int pixel(int x, int y) throws Exception {
        // Reads the private offscreenBuffer field of the platform GameCanvas class by reflection
        // and takes one ARGB pixel from that image.
        Field buffer = javax.microedition.lcdui.game.GameCanvas.class.getDeclaredField("offscreenBuffer");
        buffer.setAccessible(true);
        int[] rgb = new int[1];
        ((Image) buffer.get(SysApp.canvas)).getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    public static void waitForScreen(Class type) throws Exception {
        waitFor(showing(type), 20000);
    }

    public static void key(int code) throws Exception {
        hold(code);
        release(code);
    }

    public static void hold(int code) throws Exception {
        display.keyPressed(code);
        // These pauses give the game loop frames to see each state; one key call lasts about 230
        // ms, 80 held and 150 after release.
        Thread.sleep(80);
    }

    public static void release(int code) throws Exception {
        display.keyReleased(code);
        Thread.sleep(150);
    }

    public static void tap(int x, int y) throws Exception {
        press(x, y);
        lift(x, y);
    }

    public static void press(int x, int y) throws Exception {
        display.pointerPressed(x, y);
        // A tap stays down 300 ms and then waits 150 ms after lifting, 450 ms in all.
        Thread.sleep(300);
    }

    public static void lift(int x, int y) throws Exception {
        display.pointerReleased(x, y);
        Thread.sleep(150);
    }

    /**
     * From the language screen to the main menu in English: choose, then skip the logos.
     */
    public static void toMainMenu() throws Exception {
        waitForScreen(dormerix.game.LanguageScreen.class);
        key(FIRE);
        skipLogos();
    }

    public static void skipLogos() throws Exception {
        waitForScreen(dormerix.game.LogoSplashScreen.class);
        for (int i = 0; i < 3; i++) {
            key(FIRE);
        }
        waitForScreen(dormerix.game.MainMenu.class);
    }

    /**
     * Moves the selection of the current menu to the row with this text and selects it.
     */
    public static void choose(String row) throws Exception {
        Menu menu = (Menu) Screen.getCurrent();
        // The last matching row wins; with none, index stays -1 and the assert fails.
        int index = -1;
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItemText(i).equals(row)) {
                index = i;
            }
        }
        assertTrue("no row " + row, index >= 0);
        // Only DOWN is pressed, so a row above the selection is reached only if the menu wraps
        // from its last row.
        while (menu.selectedIndex != index) {
            key(DOWN);
        }
        key(FIRE);
    }

    /**
     * Steers the player's car along the centre line with the up and down keys until the
     * condition holds.
     */
    public static void drive(Condition until, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        int held = 0;
        while (!until.holds()) {
            assertTrue("race did not end", System.currentTimeMillis() < end);
            Vehicle player = RaceController.getPlayer();
            float[] p = player.getPosition();
            // The nearest track point is found by squared distance in x and z; height is ignored.
            int nearest = 0;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < Track.trackPoints.size(); i++) {
                float[] q = ((TrackPoint) Track.trackPoints.elementAt(i)).position;
                float d = (q[0] - p[0]) * (q[0] - p[0]) + (q[2] - p[2]) * (q[2] - p[2]);
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            // Aims three points past the nearest one, wrapping: with 40 points, nearest 38 aims at
            // point 1.
            float[] target = ((TrackPoint) Track.trackPoints.elementAt((nearest + 3) % Track.trackPoints.size())).position;
            // Heading from yaw in degrees; yaw 0 gives (-1, 0), facing negative x.
            float mx = -(float) Math.cos(Math.toRadians(player.getYaw()));
            float mz = -(float) Math.sin(Math.toRadians(player.getYaw()));
            float cross = mx * (target[2] - p[2]) - mz * (target[0] - p[0]);
            float dot = mx * (target[0] - p[0]) + mz * (target[2] - p[2]);
            // cross gives the target's side and dot whether it lies ahead: above 0.5, or behind,
            // holds DOWN, below -0.5 holds UP, else nothing, so cross 0.2 with dot 5 holds no key.
            int want = cross > 0.5f || dot < 0 ? DOWN : cross < -0.5f ? UP : 0;
            // Keys change only when the choice changes, so a key stays held across polls.
            if (want != held) {
                if (held != 0) {
                    display.keyReleased(held);
                }
                if (want != 0) {
                    display.keyPressed(want);
                }
                held = want;
            }
            Thread.sleep(30);
        }
        if (held != 0) {
            display.keyReleased(held);
        }
    }
}
