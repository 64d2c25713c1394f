package dormerix.system;

import dormerix.engine.EventQueue;
import dormerix.engine.KeyEvent;
import dormerix.engine.PointerEvent;
import dormerix.game.GameMain;
import dormerix.graphics.Draw;

/**
 * The full-screen canvas: keeps the held state of the four directions, turns key and pointer
 * callbacks into EventQueue events and runs the frame loop that drives GameMain.
 */
public class GameCanvas extends javax.microedition.lcdui.game.GameCanvas implements Runnable {
    /**
     * Target frame period: about 28 frames a second when a frame's work fits in 35 ms.
     */
    private static final int FRAME_MS = 35;

    /**
     * Set from destroyApp; the frame loop checks it once per frame.
     */
    public static boolean aborted = false;

    private boolean upDown;
    private boolean downDown;
    private boolean leftDown;
    private boolean rightDown;

    public GameCanvas() {
        // false keeps key events coming to keyPressed and keyReleased instead of suppressing them.
        super(false);
        setFullScreenMode(true);
    }

    public void start() {
        new Thread(this).start();
    }

    public boolean isUpKeyDown() {
        return upDown;
    }

    public boolean isDownKeyDown() {
        return downDown;
    }

    public boolean isLeftKeyDown() {
        return leftDown;
    }

    public boolean isRightKeyDown() {
        return rightDown;
    }

    public void flush() {
        flushGraphics();
    }

    /**
     * The game action of a key, or 0 for a key that has none (the soft keys among them).
     */
    private int actionOf(int keyCode) {
        if (keyCode == -6 || keyCode == -7) {
            return 0;
        }
        // getGameAction throws IllegalArgumentException for a code that is not a valid key; such
        // keys count as having no action.
        try {
            return getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    private void setHeld(int action, boolean held) {
        // Keys with no direction, including fire and action 0, leave the held state alone.
        switch (action) {
            case UP:
                upDown = held;
                break;
            case DOWN:
                downDown = held;
                break;
            case LEFT:
                leftDown = held;
                break;
            case RIGHT:
                rightDown = held;
                break;
            default:
                break;
        }
    }

    protected void keyPressed(int keyCode) {
        int action = actionOf(keyCode);
        setHeld(action, true);
        // Every key is queued, even one with action 0, so handlers can still see its raw code.
        EventQueue.addKey(new KeyEvent(keyCode, action, true));
    }

    protected void keyReleased(int keyCode) {
        int action = actionOf(keyCode);
        setHeld(action, false);
        EventQueue.addKey(new KeyEvent(keyCode, action, false));
    }

    protected void pointerPressed(int x, int y) {
        EventQueue.addPointer(new PointerEvent(x, y, true));
    }

    protected void pointerReleased(int x, int y) {
        EventQueue.addPointer(new PointerEvent(x, y, false));
    }

    /**
     * The frame loop: waits until the canvas is shown with its size, starts the game once, then
     * runs one GameMain frame about every FRAME_MS until aborted.
     */
    public void run() {
        boolean initialised = false;
        while (!aborted) {
            long frameStart = System.currentTimeMillis();
            try {
                if (!initialised) {
                    // Start waits until the canvas is shown with a non-zero size, so the game
                    // starts with real screen dimensions.
                    if (isShown() && getWidth() > 0 && getHeight() > 0) {
                        // Set before the call, so a throw from initLocaleAndStart is not retried
                        // and later frames go on to update.
                        initialised = true;
                        GameMain.instance.initLocaleAndStart();
                    }
                }
                if (initialised) {
                    // The Graphics is fetched each frame and handed to Draw before update paints
                    // with it.
                    Draw.setGraphics(getGraphics());
                    GameMain.instance.update();
                }
            } catch (Throwable t) {
                // An error in a frame is printed and the loop goes on, so one failure does not
                // stop the game.
                t.printStackTrace();
            }
            // Sleeps for the rest of the frame, e.g. 20 ms of work leaves a 15 ms wait. An overrun
            // still sleeps 1 ms.
            long wait = FRAME_MS - (System.currentTimeMillis() - frameStart);
            try {
                Thread.sleep(wait > 1 ? wait : 1);
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good.
                return;
            }
        }
    }
}
