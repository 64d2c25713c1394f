/*
 * Plays looping MIDI music and one-shot WAV effects through SoundPlayer, governed by flags.
 * enabled governs both; music also needs musicEnabled and effects need soundEnabled, and neither
 * of those changes here. Each playMidi replaces the single currentMusic player. Effect players are
 * created on first use and cached per id. onEvent maps game event codes to starting or stopping
 * music and turning sound on or off.
 */
package dormerix.game;

import dormerix.system.SoundPlayer;

public final class SoundManager {

    private static int DEFAULT_VOLUME = 50;
    private static String MAIN_MENU_TRACK = "/mainMenu.mid";
    private static String SFX_FILES[];
    private static int FADE_VOLUME = 40;
    private boolean muted;
    private boolean enabled;
    private boolean soundEnabled;
    private boolean musicEnabled;
    private SoundPlayer currentMusic;
    /**
     * Holds 17 slots, so effect ids must be 0 to 16; stopAll walks the same 17.
     */
    private SoundPlayer sfxPlayers[];

    public SoundManager() {
        muted = false;
        enabled = true;
        soundEnabled = true;
        musicEnabled = true;
        sfxPlayers = new SoundPlayer[17];
    }

    public final void enable() {
        enabled = true;
    }

    public final void disable() {
        enabled = false;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    private void playMidi(String name, int volume) {
        if (!enabled || !musicEnabled) {
            return;
        }
        if (currentMusic != null) {
            // The old track is stopped before it is replaced, so only one music player runs at a
            // time.
            currentMusic.stop();
        }
        currentMusic = SoundPlayer.create(name, "audio/midi");
        currentMusic.setLoopCount(-1);
        currentMusic.start();
        // The volume is applied after start, on the newly created player.
        currentMusic.setVolume(volume);
    }

    public final void pause() {
        if (currentMusic != null) {
            currentMusic.pause();
        }
    }

    public final void resume() {
        if (currentMusic != null) {
            currentMusic.resume();
        }
    }

    public final void stop() {
        if (currentMusic != null) {
            currentMusic.stop();
        }
    }

    /**
     * Plays effect id once, from SFX_FILES in turn (id modulo their count); param is not used.
     */
    public final void playSound(int id, Object param) {
        if (!enabled || !soundEnabled) {
            return;
        }
        if (sfxPlayers[id] == null) {
            sfxPlayers[id] = SoundPlayer.create(SFX_FILES[id % SFX_FILES.length], "audio/x-wav");
        }
        // A cached player is started again on each call rather than created anew.
        sfxPlayers[id].start();
    }

    public final void stopSound(int sound) {
        if (sfxPlayers[sound] != null) {
            // Pauses rather than stops, and the player stays cached for the next playSound.
            sfxPlayers[sound].pause();
        }
    }

    public final void stopAll() {
        stop();
        for (int i = 0; i < 17; i++) {
            if (sfxPlayers[i] != null) {
                sfxPlayers[i].stop();
            }
        }

    }

    public final void onEvent(int event, Object param) {
        switch (event) {
            // Event 0 restarts the main menu track at volume 50, and event 2 stops music. Event 15
            // turns sound back on and restarts the menu music only when param is an Integer equal
            // to 3. Event 16 stops everything through GameMain.shell, then turns sound off.
            case 0:
                stop();
                playMidi(MAIN_MENU_TRACK, DEFAULT_VOLUME);
                break;
            case 2:
                stop();
                break;
            case 15:
                enabled = true;
                // param must be an Integer here; another type fails the cast.
                if (((Integer) param).intValue() == 3) {
                    playMidi(MAIN_MENU_TRACK, DEFAULT_VOLUME);
                }
                break;
            case 16:
                GameMain.shell.stopAll();
                enabled = false;
                break;
            default:
                break;
        }
    }

    static {
        String tracks[] = {
            "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid",
            "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid"
        };
        // Four effect files; for example, id 6 uses index 2, "/break.wav".
        SFX_FILES = (new String[]{
                    "/bump.wav", "/nitro.wav", "/break.wav", "/beep.wav"
                });
    }
}
