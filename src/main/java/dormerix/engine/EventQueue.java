package dormerix.engine;

import java.util.Vector;

/**
 * Hands key and pointer events from the UI thread to the game loop one frame at a time. Events
 * that arrive while a frame runs wait in the incoming lists; clear() ends the frame, drops what
 * the frame left unread and takes the waiting events in for the next frame.
 */
public final class EventQueue {
    /**
     * One lock guards all four lists, including the swap in clear(), so the UI thread never adds
     * to a list the game loop is reading.
     */
    private static final Object lock = new Object();
    private static Vector incomingKeys = new Vector();
    private static Vector incomingPointers = new Vector();
    private static Vector frameKeys = new Vector();
    private static Vector framePointers = new Vector();

    private EventQueue() {
    }

    /**
     * Called from the UI thread. A key waits in the incoming list and stays out of pollKey until
     * the next clear().
     */
    public static void addKey(KeyEvent event) {
        synchronized (lock) {
            incomingKeys.addElement(event);
        }
    }

    public static void addPointer(PointerEvent event) {
        synchronized (lock) {
            incomingPointers.addElement(event);
        }
    }

    /**
     * The first key of this frame not yet removed, or null; with remove it is also taken off.
     */
    public static KeyEvent pollKey(boolean remove) {
        return (KeyEvent) head(true, remove);
    }

    public static void removeKey() {
        head(true, true);
    }

    /**
     * Ends this frame's key phase: keys nobody read are dropped.
     */
    public static void endKeyPhase() {
        synchronized (lock) {
            frameKeys.removeAllElements();
        }
    }

    public static PointerEvent pollPointer(boolean remove) {
        return (PointerEvent) head(false, remove);
    }

    public static void removePointer() {
        head(false, true);
    }

    /**
     * The first key (or pointer) event of this frame, or null; with remove it is taken off.
     */
    private static Object head(boolean keys, boolean remove) {
        synchronized (lock) {
            // Only this frame's lists are ever read or removed from; the incoming lists are left
            // to the UI thread.
            Vector events = keys ? frameKeys : framePointers;
            if (events.isEmpty()) {
                return null;
            }
            Object event = events.elementAt(0);
            if (remove) {
                events.removeElementAt(0);
            }
            return event;
        }
    }

    /**
     * Ends the frame: what it left is dropped, and the events that came in meanwhile become the
     * next frame's events.
     */
    public static void clear() {
        synchronized (lock) {
            // The emptied frame lists become the new incoming lists, so the swap allocates nothing
            // and every frame starts with empty incoming lists.
            Vector keys = frameKeys;
            keys.removeAllElements();
            frameKeys = incomingKeys;
            incomingKeys = keys;
            Vector pointers = framePointers;
            pointers.removeAllElements();
            framePointers = incomingPointers;
            incomingPointers = pointers;
        }
    }
}
