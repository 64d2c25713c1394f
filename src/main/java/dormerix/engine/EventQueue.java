package dormerix.engine;

import java.util.Vector;

/**
 * Hands key and pointer events from the UI thread to the game loop one frame at a time. Events
 * that arrive while a frame runs wait in the incoming lists; clear() ends the frame, drops what
 * the frame left unread and takes the waiting events in for the next frame.
 */
public final class EventQueue {
    private static final Object lock = new Object();
    private static Vector incomingKeys = new Vector();
    private static Vector incomingPointers = new Vector();
    private static Vector frameKeys = new Vector();
    private static Vector framePointers = new Vector();

    private EventQueue() {
    }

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
        synchronized (lock) {
            if (frameKeys.isEmpty()) {
                return null;
            }
            KeyEvent event = (KeyEvent) frameKeys.elementAt(0);
            if (remove) {
                frameKeys.removeElementAt(0);
            }
            return event;
        }
    }

    public static void removeKey() {
        synchronized (lock) {
            if (!frameKeys.isEmpty()) {
                frameKeys.removeElementAt(0);
            }
        }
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
        synchronized (lock) {
            if (framePointers.isEmpty()) {
                return null;
            }
            PointerEvent event = (PointerEvent) framePointers.elementAt(0);
            if (remove) {
                framePointers.removeElementAt(0);
            }
            return event;
        }
    }

    public static void removePointer() {
        synchronized (lock) {
            if (!framePointers.isEmpty()) {
                framePointers.removeElementAt(0);
            }
        }
    }

    /**
     * Ends the frame: what it left is dropped, and the events that came in meanwhile become the
     * next frame's events.
     */
    public static void clear() {
        synchronized (lock) {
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
