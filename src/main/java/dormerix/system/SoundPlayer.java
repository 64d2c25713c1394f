package dormerix.system;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * One sound from a resource, over a MIDP media Player. When the host cannot make the player
 * (no such sound, no sound device) the SoundPlayer holds none and its calls do nothing.
 */
public final class SoundPlayer {
    private Player player;

    private SoundPlayer(Player player) {
        this.player = player;
    }

    public static SoundPlayer create(String resource, String mimeType) {
        // A missing resource gives a silent SoundPlayer, never null, so callers need no null
        // checks.
        InputStream in = SoundPlayer.class.getResourceAsStream(resource);
        if (in == null) {
            return new SoundPlayer(null);
        }
        try {
            Player p = Manager.createPlayer(in, mimeType);
            // The emulator's Manager gives null for a type it does not play.
            if (p == null) {
                return new SoundPlayer(null);
            }
            // Realizing and prefetching here moves the loading cost out of start.
            p.realize();
            p.prefetch();
            return new SoundPlayer(p);
        } catch (IOException e) {
            return new SoundPlayer(null);
        } catch (MediaException e) {
            return new SoundPlayer(null);
        } catch (RuntimeException e) {
            // The emulator's Manager throws this when the host has no line for the sound.
            return new SoundPlayer(null);
        }
    }

    /**
     * Must come before start: MMAPI throws IllegalStateException on a started player. -1 loops
     * forever; 0 is rejected.
     */
    public void setLoopCount(int count) {
        if (player != null) {
            player.setLoopCount(count);
        }
    }

    public void start() {
        if (player != null) {
            try {
                player.start();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the volume level, 0 to 100, where the player has a volume control.
     */
    public void setVolume(int level) {
        if (player != null) {
            // Looked up by name; with no such control the call does nothing.
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                // MMAPI clamps levels outside 0 to 100.
                control.setLevel(level);
            }
        }
    }

    /**
     * Stops playing and keeps the position, so resume goes on from there.
     */
    public void pause() {
        if (player != null) {
            try {
                player.stop();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public void resume() {
        // start on a stopped player plays on from the kept position.
        start();
    }

    /**
     * Stops playing and rewinds to the start.
     */
    public void stop() {
        if (player != null) {
            try {
                player.stop();
                // A player that cannot seek throws MediaException here; it is printed and the
                // sound stays stopped where it was.
                player.setMediaTime(0);
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }
}
