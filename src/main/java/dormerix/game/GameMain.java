/*
 * Holds the game's shared state and runs its main loop. Static fields hold the screen size, fonts,
 * texts, the race session, and trial and upsell flags read from the application descriptor.
 * loadSettings reads descriptor values and saved data. initLocaleAndStart then builds the fonts,
 * picks the language and opens either the language chooser or the logo splash. update runs once
 * per frame. It measures elapsed time, steps the race in 100 ms slices while screenMode is 4, and
 * runs the current Screen's hooks. It then routes queued input to the screen first and the session
 * second, counts down the trial and switches screens.
 */
package dormerix.game;

import dormerix.engine.EventQueue;
import dormerix.text.Font;
import dormerix.engine.KeyEvent;
import dormerix.engine.PointerEvent;
import dormerix.text.TextBundle;
import dormerix.graphics.Draw;
import dormerix.system.GameCanvas;
import dormerix.system.SysApp;
import dormerix.ui.Screen;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class GameMain {
    static {
        new Random();
    }

    /**
     * Refreshed from the canvas at the start of every update, as well as in loadSettings.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static Font primaryFont = null;
    public static TextBundle textBundle = null;
    public static MenuData menuScreen = null;
    public static GameMain instance;
    /**
     * Replaced by startGame, loadSettings and initLocaleAndStart. update dereferences it on every
     * shown frame, so it must be set before the first update.
     */
    public static RaceController gameSession;
    public static UnlockSave unlockSave;
    public static SoundManager shell = new SoundManager();
    public static WeatherEffect weather = new WeatherEffect();
    public static boolean multilanguage;
    public static int softButton1Code = 0;
    public static int softButton2Code = 0;
    /**
     * 4 marks a running race (isInRace), and menus use 3. Change it through setScreenMode so that
     * the next frame restarts its timer.
     */
    public static int screenMode = 3;

    public static boolean upsellEnabled = false;
    public static String upsellUrl = null;
    public static boolean demoEnabled = false;
    public static boolean demoFinished = false;
    public static boolean demoTimed = false;
    public static boolean demoCounted = false;
    public static String demoUrl = null;
    /**
     * Trial time left in milliseconds. update subtracts each frame's delta while demoTimed and
     * clamps it at 0.
     */
    public static int demoTimeLeft = -1;
    /**
     * update only checks whether this has reached 0; it never decrements it.
     */
    public static int demoCountLeft = -1;
    private static boolean localeAuto = true;
    public boolean active = false;
    private boolean ready = false;
    /**
     * When set, the next update measures a zero delta from the current time instead of the gap
     * since the last tick.
     */
    private static boolean resetTimer = true;
    /**
     * Milliseconds covered by the last shown frame, at most 1000.
     */
    public static long frameTimeMs = 0L;
    private static boolean suppressKeys = false;
    private static boolean pendingReset = false;

    public static String versionString = "";
    private static String[] telNumbers = new String[] {"", "", ""};
    private static String[] smsTexts = new String[] {"", "", ""};
    public static boolean useTranslatedKeys = false;
    private static boolean inputLocked = false;
    private static long lockTime = 0L;
    private static Font backupFont = null;
    public static Font secondaryFont = null;
    private static Font tertiaryFont = null;
    private long frameStartMillis = 0;
    /**
     * Time of the previous update; each frame's delta is measured from it.
     */
    private long lastTickMillis;
    /**
     * Sum of deltas since the last timer reset, paused frame or hidden frame.
     */
    private long accumulatedMillis;
    private static Vector tempList = new Vector();

    public static GameMain getInstance() {
        return instance;
    }

    public static RaceController getSession() {
        return gameSession;
    }

    /**
     * Registers this object for getInstance; constructing another instance replaces it.
     */
    public GameMain() {
        instance = this;
    }

    /**
     * Forcing a timer reset means time spent before the switch, such as building a race session,
     * is not fed into the first frame of the new mode.
     */
    public static void setScreenMode(int mode) {
        screenMode = mode;
        resetTimer = true;
    }

    public static boolean isInRace() {
        if (screenMode == 4) {
            return true;
        }
        return false;
    }

    /**
     * Ids 1 and 3, and any other value, return null. After initLocaleAndStart, secondaryFont is
     * the same object as primaryFont, so ids 0 and 2 then give one font.
     */
    public static Font getFont(int id) {
        switch (id) {
            case 0:
                return primaryFont;
            case 2:
                return secondaryFont;
            case 1:
            case 3:
            default:
                return null;
        }
    }

    /**
     * The scene number is selectedCity * 3 + sceneMode; for example, city 2 in scene mode 1 gives
     * scene 7. Clearing the current Screen lets update render the session directly.
     */
    public void startGame() {
        menuScreen = new MenuData();
        active = false;
        Screen.setCurrent(null);
        gameSession = new RaceController((CitySelectScreen.selectedCity * 3) + RaceController.sceneMode);
        gameSession.showTrackIntro();
        setScreenMode(4);
    }

    /**
     * Sends sound event 0 and returns to menu mode without changing the current Screen.
     */
    public void showGameOver() {
        shell.onEvent(0, null);
        setScreenMode(3);
    }

    /**
     * The trial-expired dialog replaces the main menu only when a trial is on and has already
     * finished.
     */
    public void showWin() {
        // What is left of the trial is kept with the options after every race.
        Strings.saveOptions();
        shell.onEvent(0, null);
        MainMenu2.mode = 1;
        RaceController.useMillisTiming = false;
        if (demoEnabled) {
            if (!demoFinished) {
                Screen.setCurrent(new MainMenu());
            } else {
                Screen.setCurrent(new TrialExpiredDialog());
            }
        } else {
            Screen.setCurrent(new MainMenu());
        }
        setScreenMode(3);
    }

    public static void showMainMenu() {
        Screen.setCurrent(new LogoSplashScreen());
    }

    public static void showIntro() {
        Screen.setCurrent(new SplashScreen());
    }

    /**
     * Each feature stays on only if its flag is true and its URL property exists; a missing URL
     * turns the flag back off.
     */
    public static void loadUpsellFlags() {
        upsellEnabled = SysApp.getInstance().getBoolean("Glu-Upsell-Enabled", false);
        if (upsellEnabled) {
            upsellUrl = SysApp.getInstance().getString("Glu-Upsell-URL", (String) null);
            if (upsellUrl == null) {
                upsellEnabled = false;
            }
        }
        demoEnabled = SysApp.getInstance().getBoolean("Glu-Demo-Enabled", false);
        if (demoEnabled) {
            demoUrl = SysApp.getInstance().getString("Glu-Demo-URL", (String) null);
            if (demoUrl == null) {
                demoEnabled = false;
            }
        }
    }

    /**
     * Needs SysApp.canvas to exist, because it reads the canvas size for the weather effect.
     * Unlocks are reset before the saved ones are loaded.
     */
    public void loadSettings() {
        Layout.init();
        getIntProperty("ColorSnow", -3307712);
        getIntProperty("ColorAmerica", -3024417);
        getIntProperty("ColorAfrica", -11109876);
        // The TELn and MSGn pairs fill telNumbers and smsTexts at index n-1, and stay empty when
        // absent.
        telNumbers[0] = getStringProperty("TEL1", "");
        smsTexts[0] = getStringProperty("MSG1", "");
        telNumbers[1] = getStringProperty("TEL2", "");
        smsTexts[1] = getStringProperty("MSG2", "");
        telNumbers[2] = getStringProperty("TEL3", "");
        smsTexts[2] = getStringProperty("MSG3", "");
        getBooleanProperty("FitSplashToView", false);
        getBooleanProperty("DisableVibration", false);
        getBooleanProperty("EnablePremiumSMS", false);
        getBooleanProperty("EnableFlares", false);
        getBooleanProperty("EnableShadows", false);
        getBooleanProperty("EnableSmokes", false);
        multilanguage = getBooleanProperty("EnableMultilanguage", true);
        // Read again in initLocaleAndStart.
        softButton1Code = getIntProperty("SoftButton1_Code", -6);
        softButton2Code = getIntProperty("SoftButton2_Code", -7);
        versionString = getStringProperty("MIDlet-Version", "1.0.0");
        unlockSave = new UnlockSave();
        UnlockSave.resetUnlocks();
        unlockSave.load();
        MenuData.load();
        screenWidth = ((Displayable) SysApp.canvas).getWidth();
        screenHeight = ((Displayable) SysApp.canvas).getHeight();
        weather.load(GameMain.screenWidth, GameMain.screenHeight);
        gameSession = new RaceController(0);
    }

    public void initLocaleAndStart() {
        // If the canvas was aborted, nothing is built and ready is cleared.
        if (GameCanvas.aborted) {
            ready = false;
            return;
        }
        primaryFont = Font.create(Metrics.fontPath, Metrics.topOffset,
                Metrics.imagePath);
        primaryFont.spacing = 0;
        primaryFont.ascent = -14;
        primaryFont.descent = -6;
        // secondaryFont aliases primaryFont, so the next three assignments rewrite the same object
        // with the same values.
        secondaryFont = primaryFont;
        secondaryFont.spacing = 0;
        secondaryFont.ascent = -14;
        secondaryFont.descent = -6;
        softButton1Code = getIntProperty("SoftButton1_Code", -6);
        softButton2Code = getIntProperty("SoftButton2_Code", -7);
        Progress.load();
        Progress.reset();
        Strings.resetOptions();
        Strings.loadOptions();
        // Without a locale property the sentinel NULL comes back: the player then picks a language
        // on LanguageScreen, and multilanguage is on. Otherwise en, de, es, it, fr, pt and ptbr
        // map to 0 through 6, and any other code keeps 0, the en index.
        String localeName = getInstance().getStringProperty("Glu-Locale", "NULL");
        if (localeName.compareTo("NULL") == 0) {
            multilanguage = true;
            localeAuto = true;
            Strings.language = 0;
        } else {
            multilanguage = false;
            localeAuto = false;
            Strings.language = 0;
            if (localeName.compareTo("en") == 0) {
                Strings.language = 0;
            }
            if (localeName.compareTo("de") == 0) {
                Strings.language = 1;
            }
            if (localeName.compareTo("es") == 0) {
                Strings.language = 2;
            }
            if (localeName.compareTo("it") == 0) {
                Strings.language = 3;
            }
            if (localeName.compareTo("fr") == 0) {
                Strings.language = 4;
            }
            if (localeName.compareTo("pt") == 0) {
                Strings.language = 5;
            }
            if (localeName.compareTo("ptbr") == 0) {
                Strings.language = 6;
            }
        }
        // Texts are loaded only after the language is fixed, because the bundle is opened for one
        // language index.
        textBundle = TextBundle.load("/gameTexts.EEE", Strings.language);
        Layout.setup();
        // The player name gets the localised default only when none is set yet.
        if (PlayerNameScreen.playerName == null) {
            PlayerNameScreen.playerName = textBundle.getText(Strings.language,
                    "EDIT_PLAYERS_DEFAULT_PLAYER");
        }
        // Layout metrics come from the font height. With a 16 px font, itemWidth is 16,
        // itemSpacing is 16 + 2 = 18 and itemHeight is screenHeight - 32.
        Metrics.itemWidth = Layout.font.getHeight();
        Metrics.itemSpacing = Layout.font.getHeight()
                + (Layout.font.getHeight() / 8);
        Metrics.itemHeight = (screenHeight
                - Layout.font.getHeight()) - Layout.font.getHeight();
        if (localeAuto) {
            Screen.setCurrent(new LanguageScreen());
        } else {
            showMainMenu();
        }
        // The session is rebuilt with the no-argument constructor after the first screen is
        // chosen.
        gameSession = new RaceController();
    }

    public static void resetFlags() {
        suppressKeys = false;
        pendingReset = false;
    }

    /**
     * Keyboard and touch are merged: either the up key or the on-screen top button counts.
     */
    public static boolean isUpPressed() {
        if (!SysApp.canvas.isUpKeyDown() && !RaceController.topButtonHeld) {
            return false;
        }
        return true;
    }

    public static boolean isDownPressed() {
        if (!SysApp.canvas.isDownKeyDown() && !RaceController.bottomButtonHeld) {
            return false;
        }
        return true;
    }

    /**
     * The left key or the nitro pad, which sits on the right and sets rightButtonHeld; the brake
     * pad on the left sets leftButtonHeld for isRightPressed.
     */
    public static boolean isLeftPressed() {
        if (!SysApp.canvas.isLeftKeyDown() && !RaceController.rightButtonHeld) {
            return false;
        }
        return true;
    }

    public static boolean isRightPressed() {
        if (!SysApp.canvas.isRightKeyDown() && !RaceController.leftButtonHeld) {
            return false;
        }
        return true;
    }

    /**
     * Only the exact lower-case text true gives true; any other present value, such as TRUE or 1,
     * gives false.
     */
    private boolean getBooleanProperty(String name, boolean notFoundValue) {
        String value = readAppProperty(name);
        if (value == null) {
            return notFoundValue;
        }
        if (value.compareTo("true") == 0) {
            return true;
        }
        return false;
    }

    /**
     * The default is used only when the property is absent. A present non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getIntProperty(String name, int notFoundValue) {
        String value = readAppProperty(name);
        if (value == null) {
            return notFoundValue;
        }
        return Integer.parseInt(value);
    }

    private String getStringProperty(String name, String notFoundValue) {
        String value = readAppProperty(name);
        if (value == null) {
            return notFoundValue;
        }
        return value;
    }

    /**
     * Any exception while reading, including one from a null midlet, becomes null, so callers fall
     * back to their defaults.
     */
    private static String readAppProperty(String key) {
        try {
            return ((MIDlet) SysApp.midlet).getAppProperty(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * destroyApp runs before notifyDestroyed, and the midlet reference is cleared only after both.
     */
    public static void quitApp() {
        System.out.println("START:quitApp");
        SysApp.midlet.destroyApp(true);
        ((MIDlet) SysApp.midlet).notifyDestroyed();
        SysApp.midlet = null;
        System.out.println("START:quitApp");
    }

    /**
     * Because resetTimer is set, the next update overwrites both timestamps anyway and starts with
     * a zero delta.
     */
    public void resetFrameTimer() {
        resetTimer = true;
        lastTickMillis = System.currentTimeMillis();
        frameStartMillis = System.currentTimeMillis() + 1;
    }

    public void update() {
        screenWidth = ((Displayable) SysApp.canvas).getWidth();
        screenHeight = ((Displayable) SysApp.canvas).getHeight();
        // Menu box position and size follow the height: on a 320 px screen, menuTop is 80 and
        // menuWidth is 160.
        Metrics.menuTop = screenHeight / 4;
        Metrics.menuWidth = screenHeight / 2;
        long delta;
        // The reset branch first sets lastTickMillis to the same instant, so delta is 0 here.
        if (resetTimer) {
            resetTimer = false;
            accumulatedMillis = 0;
            frameStartMillis = System.currentTimeMillis();
            lastTickMillis = frameStartMillis;
            delta = frameStartMillis - lastTickMillis;
        } else {
            frameStartMillis = System.currentTimeMillis();
            delta = frameStartMillis - lastTickMillis;
            // Long stalls are capped: a 3500 ms gap counts as 1000 ms, so the race advances at
            // most ten 100 ms steps in one frame.
            if (delta > 1000) {
                delta = 1000;
                lastTickMillis = frameStartMillis - 1000;
            }
        }
        accumulatedMillis += delta;
        lastTickMillis = frameStartMillis;
        // While the canvas is hidden, nothing runs and the timestamps move to now.
        if (SysApp.canvas.isShown()) {
            frameTimeMs = delta;
            if (!gameSession.isPaused()) {
                if (isInRace()) {
                    // advance the game in fixed 100 ms steps, then the remainder
                    int iterations = (int) (delta / 100);
                    // A delta of 250 gives two 0.1 s steps and a final 0.05 s step; the remainder
                    // step still runs when it is 0.
                    int remainder = (int) (delta % 100);
                    for (int i = 0; i < iterations; i++) {
                        gameSession.update(0.1f);
                    }
                    gameSession.update(((float) remainder) / 1000.0f);
                }
                // Screen hooks run as beginFrame, prepareFrame, then update. endFrame follows
                // after any session render, and Draw.flush closes the frame.
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().beginFrame();
                    Screen.getCurrent().prepareFrame();
                    Screen.getCurrent().update(((float) delta) / 1000.0f);
                }
                // The race draws only when no Screen is up, and tutorial time is counted only
                // then, so time spent in a dialog is not counted.
                if (isInRace() && Screen.getCurrent() == null) {
                    gameSession.render();
                    if (TutorialScreen.enabled > 0 && Screen.getCurrent() == null) {
                        TutorialScreen.addProgress((int) delta);
                    }
                }
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().endFrame();
                }
                Draw.flush();
            } else {
                frameStartMillis = System.currentTimeMillis();
                lastTickMillis = frameStartMillis;
                accumulatedMillis = 0;
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().beginFrame();
                    Screen.getCurrent().prepareFrame();
                    Screen.getCurrent().update(((float) delta) / 1000.0f);
                }
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().endFrame();
                }
                Draw.flush();
            }
        } else {
            frameStartMillis = System.currentTimeMillis();
            lastTickMillis = frameStartMillis;
            accumulatedMillis = 0;
        }
        // Each key is peeked, offered to the current Screen, passed to the session only if the
        // screen did not handle it, and removed after that.
        while (true) {
            KeyEvent keyEvent = EventQueue.pollKey(false);
            boolean handled = false;
            if (keyEvent == null) {
                break;
            }
            if (Screen.getCurrent() != null) {
                handled = Screen.getCurrent().onKeyEvent(keyEvent);
            }
            if (!handled) {
                gameSession.onKey(keyEvent);
            }
            EventQueue.removeKey();
        }
        EventQueue.endKeyPhase();
        // Pointer events follow the same screen-first rule as keys.
        while (true) {
            PointerEvent pointerEvent = EventQueue.pollPointer(false);
            boolean handled = false;
            if (pointerEvent == null) {
                break;
            }
            if (Screen.getCurrent() != null) {
                handled = Screen.getCurrent().onPointerEvent(pointerEvent);
            }
            if (!handled) {
                gameSession.onTouch(pointerEvent);
            }
            EventQueue.removePointer();
        }
        EventQueue.clear();
        if (demoEnabled && !demoFinished) {
            if (demoTimed) {
                // Timed trials lose each frame's capped delta, including frames where the canvas
                // is hidden or the session is paused.
                demoTimeLeft = (int) (demoTimeLeft - delta);
                if (demoTimeLeft <= 0) {
                    demoTimeLeft = 0;
                    demoFinished = true;
                }
            }
            if (demoCounted && demoCountLeft <= 0) {
                demoCountLeft = 0;
                demoFinished = true;
            }
        }
        // When the current Screen reports that it is finished, its nextScreen takes over and enter
        // is called on it. A null next screen leaves the race to draw directly.
        if (Screen.getCurrent() != null && Screen.getCurrent().isFinished()) {
            Screen screen = Screen.getCurrent().nextScreen();
            Screen.setCurrent(screen);
            if (screen != null) {
                screen.enter();
            }
        }
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }
}
