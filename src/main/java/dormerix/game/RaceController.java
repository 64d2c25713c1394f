/*
 * Runs one race session. loadTrack reads a track resource into the shared TrackData, then fills
 * the actor queue according to MainMenu2.mode and sceneMode, placing the player Car and any rivals
 * at start slots from TrackData.setRiderStart. Each frame, update advances every actor timeScale
 * times and ticks the overlay and input once. render draws the 3D scene into the Graphics3D
 * target, releases it, and then paints the 2D HUD. Most state is static and is replaced whenever a
 * track loads or a save is read. onTouch and onKey set the held-button flags and open the pause
 * menu, which stops updates.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

import dormerix.graphics.Draw;
import dormerix.engine.KeyEvent;
import dormerix.engine.PointerEvent;
import dormerix.scene.Backdrop;
import dormerix.scene.Renderer3D;
import dormerix.system.RecordStore;
import dormerix.system.SystemFlags;

import dormerix.ui.Screen;

public final class RaceController
{
	public static int MODE_SELECT = 0;
	public static int MODE_SINGLE = 1;
	public static int MODE_SIMPLE = 2;
	/**
	 * Chooses the branch taken by setupScene. In career mode loadTrack overwrites it from
	 * trackModes first.
	 */
	public static int sceneMode = MODE_SELECT;

	static
	{
		new Vector();
	}

	/**
	 * Every vehicle in the race, player included. update re-sorts it with PositionComparator on
	 * each sub-step.
	 */
	public static SortedVector actors         = null;
	/**
	 * Filled only by loadGame, ordered by ProgressComparator, and written back by saveGame.
	 */
	private static SortedVector savedActors = null;
	/**
	 * Also an element of actors. render casts it to Car, and every path in this class that creates
	 * it makes a Car.
	 */
	private static Vehicle player            = null;
	public static TrackData track            = null;
	public static Minimap scene              = null;

	/**
	 * Set when the pause softkey or the pause image is pressed. A release in the same place opens
	 * the pause menu. While it is set, render draws the pressed pause image.
	 */
	private static boolean menuPressed = false;

	/**
	 * When true, update adds deltaTime converted to milliseconds to each vehicle on every
	 * sub-step, so 0.033 s adds 33. loadTrack and finish set it back to false.
	 */
	public static boolean useMillisTiming = false;
    /**
     * Passed to PositionComparator when an actor queue is built. setupScene sets it to 1 only
     * after building, so the new value applies to the next build.
     */
    public static int sceneType = 0;
    /**
     * Index into trackFiles and into trackModes. Set by both loadTrack and enterTrack before the
     * file is opened.
     */
    public static int trackIndex;

	/**
	 * Subtracted, per rival, from the player's skill offset before progressFromSkill. With every
	 * entry at -0.5, each rival gets offset + 0.5.
	 */
	private float[] startOffsetX =
	{
		-0.5f, -0.5f, -0.5f, -0.5f,
		-0.5f, -0.5f, -0.5f, -0.5f
	};

	/**
	 * Subtracted, per rival, from the skill offset before timerFromSkill, so rival 0 uses offset -
	 * 0.2 and rival 6 uses offset - 0.8.
	 */
	private float[] riderSpacing =
	{
		0.2f, 0.3f, 0.4f, 0.5f,
		0.6f, 0.7f, 0.8f, 0.9f
	};

	/**
	 * While set, update returns false, and render darkens the screen instead of drawing the pause
	 * button.
	 */
	private boolean paused = false;
	/**
	 * The number of simulation sub-steps per update, since the loop runs while n < timeScale. 1.0
	 * gives one step, 2.5 gives three (n = 0, 1, 2), and 0 gives none.
	 */
	public static float timeScale = 1.0f;

	/**
	 * The active GameListener. setOverlay stops the old one before storing the new one.
	 */
	private GameListener overlay = null;

	/**
	 * Grows by deltaTime on every sub-step. render uses it only to time the nitro blink.
	 */
	private float elapsedTime = 0.0f;
	/**
	 * Set by onTouch when a press lands in a button's rectangle, and cleared by any release.
	 * render then draws that button's pressed image. The names follow the flags, not the screen:
	 * rightButtonHeld drives touchAccel, topButtonHeld drives touchLeft, bottomButtonHeld drives
	 * touchRight, and leftButtonHeld drives touchBrake.
	 */
	public static boolean rightButtonHeld = false;
	public static boolean leftButtonHeld = false;
	public static boolean topButtonHeld = false;
	public static boolean bottomButtonHeld = false;

	// Scene mode for each career track
	public static int[] trackModes = { 
				0, MODE_SINGLE, MODE_SIMPLE,                                   				
				0, MODE_SINGLE, MODE_SIMPLE,
				0, MODE_SINGLE, MODE_SIMPLE,
				0, MODE_SINGLE, MODE_SIMPLE,
				0, MODE_SINGLE, MODE_SIMPLE };

	/**
	 * Three entries per track, in the same order as trackModes, so trackIndex and
	 * Progress.currentRace must stay below 15. The middle file of each group is the miles variant,
	 * and the first and third are the same file.
	 */
	private static String[] trackFiles = {
		"/track_1.be","/track_1_miles.be", "/track_1.be" ,
		"/track_2.be","/track_2_miles.be", "/track_2.be" ,
		"/track_3.be","/track_3_miles.be", "/track_3.be" ,
		"/track_4.be","/track_4_miles.be", "/track_4.be" ,
		"/track_5.be","/track_5_miles.be", "/track_5.be" , };

    public static Vehicle getPlayer()
    {
	    return player;
    }

    /**
     * Sets currentPlace to 0 on every saved vehicle. Does nothing until loadGame has filled
     * savedActors.
     */
    public static void resetSavedStates()
    {
	    if (savedActors != null)
        for (int i = 0; i < savedActors.size(); i++)
        {
	        Vehicle vehicle = (Vehicle)savedActors.elementAt(i);
            vehicle.currentPlace = 0;
        }
    }

	/**
	 * The read order must match saveGame exactly: actor count and states, saved count and states,
	 * then Progress. A type of 0 means the player's Car, and any other value means a PursuitActor.
	 * A read error closes the store and is passed on; it can leave actors half filled.
	 */
	public static void loadGame() throws Exception
	{
		RecordStore store = RecordStore.openRead("GameState");
		try
		{
			DataInputStream stream;
			// A missing or empty stream skips all reading. actors, player and Progress then keep
			// their old values, and the store is only closed.
			if ((stream = store.openInput()) != null && stream.available() > 0)
			{
				// Uses PositionComparator(1) directly instead of sceneType.
				actors = new SortedVector(new PositionComparator(1));
				int actorCount = stream.readInt();
                for (int i = 0; i < actorCount; i++)
                {
                    int actorType = stream.readInt();
                    Vehicle vehicle;
                    if (actorType == 0)
                    {
                        player = new Car();
                        vehicle = player;
                    }
                    else
                    {
	                    PursuitActor actorRider = new PursuitActor();
                        // Loaded pursuers start with a spin rate of -0.5, while setupScene gives
                        // fresh rivals 0.
                        actorRider.setSpinRate(-0.5f);
                        vehicle = actorRider;
                    }
                    vehicle.readState(stream);
                    actors.addElement(vehicle);
                }
                // A type of 0 reuses the player object created above, so both queues share one
                // Car, and its state is read a second time. If no type-0 entry came before, the
                // player is null here and readState throws, which the catch passes on.
                savedActors = new SortedVector(new ProgressComparator());
                int savedCount = stream.readInt();
                for (int i = 0; i < savedCount; i++)
                {
                    int savedType = stream.readInt();
                    Vehicle vehicle;
                    if (savedType == 0)
                    {
                        vehicle = player;
                    }
                    else
                    {
	                    vehicle = new PursuitActor();
                    }
                    vehicle.readState(stream);
                    savedActors.addElement(vehicle);
                }
                // Re-sorted after reading, so their order follows ProgressComparator rather than
                // the saved order.
                savedActors.sort();
                Progress.load(stream);
                // The minimap is sized from the saved-actor count, not from actors.
                scene = new Minimap(savedCount, Track.trackPoints);
			}
			// Closed here only on success. The catch below closes the store on every failure path.
			store.close();
		}
		catch (Exception ex)
		{
			try { store.close(); } catch (Exception closeEx) { }
			throw ex;
		}
	}

    /**
     * Throws NullPointerException until loadTrack has set track.
     */
    public static boolean isRaining()
    {
        return track.enableRain;
    }

    /**
     * Loads the track resource, sets up the backdrop and the actors, then gives the player its
     * dust sprite. Any failure is caught and printed, leaving the remaining steps undone,
     * including an index of 15 or more or a missing resource.
     */
    public void loadTrack(int trackIndex)
    {
        try
        {
            // Stored before the file is opened, because showTrackIntro reads trackIndex later for
            // the countdown screen.
            RaceController.trackIndex = trackIndex;
            InputStream is = GameMain.instance.getClass().getResourceAsStream(trackFiles[trackIndex]);
            DataInputStream reader = new DataInputStream(is);
            track = TrackData.load(reader);
            reader.close();

	   Backdrop.load(track.backgroundBitmap, track.backgroundColor);
			useMillisTiming = false;
			
			// Mode 1 keeps whatever sceneMode is already set. Mode 2 takes it from trackModes. Any
			// other value builds a lone player at slot 0 without calling setupScene.
			switch (MainMenu2.mode) {
			
			case 1:
			
			 setupScene ();
			
			break;
			
			case 2:
					 // Progress.currentRace must stay below trackModes.length, which is 15.
					 int gameMode = trackModes[Progress.currentRace];
                    sceneMode = gameMode;
					setupScene();			 
			
			break;
	
			default:
			
			float[] startPoint = new float[3];
			// Built with the previous sceneType. The assignment a few lines below only affects the
			// next build.
			actors = new SortedVector(new PositionComparator(sceneType));
			
			player = new Car();
			player.teamId = 0;
			TrackData.setRiderStart(startPoint, 0);
			player.setPosition(startPoint[0], 0.0f, startPoint[1]);
			player.setName(PlayerNameScreen.playerName);
			player.setFrame(Progress.playerFrame);
			actors.addElement(player);
			sceneType = CitySelectScreen.DEFAULT_MODE;
			scene = new Minimap(1, Track.trackPoints);
			
			break;
			
			} 	

            // A dust sprite failure is swallowed here on its own, so the race still starts without
            // the sprite.
            try
            {
                player.loadSprite(track.dustBitmap, 20);
            }
            catch (Exception e)
            {
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Zeroes the spin rate and resets the angles of every actor. actors must already exist.
     */
    public static void prepareActors()
    {
        for (int i = 0; i < actors.size(); i++)
        {
	        Vehicle vehicle = (Vehicle)actors.elementAt(i);
            vehicle.setSpinRate(0.0f);
            vehicle.resetAngles();
        }
    }

    /**
     * Builds the actor queue for sceneMode. A value other than the three mode constants builds
     * nothing.
     */
    private void setupScene()
    {
	    // Player at start slot 7 with seven PursuitActor rivals in slots 0 to 6. Only this branch
	    // leaves scene as it was.
	    if (sceneMode == MODE_SELECT)
        {
	        float[] startPoint = new float[3];
            actors = new SortedVector(new PositionComparator(sceneType));
            player = new Car();
            player.teamId = 0;
            TrackData.setRiderStart(startPoint, 7);
            player.setPosition(startPoint[0], 0.0f, startPoint[1]);
            player.setName(PlayerNameScreen.playerName);
            actors.addElement(player);
            player.setFrame(Progress.playerFrame);
	        RiderSettings settings = Progress.getRiderSettings(Progress.playerFrame);
            float riderSkill = settings.offset;
            float sectionTimer = settings.offset;
            // attempt picks each rival's frame from six, skipping the player's once per check.
            // With playerFrame 2 the rivals get frames 0, 1, 3, 4, 5, 0, 1.
            int attempt = 0;
            int place = 0;
            for (int i = 0; i < 7; i++)
            {
	            // Skip the frame the player is using
	            if (attempt % 6 == Progress.playerFrame)
	            attempt++;
	            PursuitActor actor;
                actor = new PursuitActor();
                actor.teamId = i + 1;
                // Rival names come from text keys RIDER_NAME_0 to RIDER_NAME_6.
                actor.setName(GameMain.textBundle.getText(Strings.language, new StringBuffer().append("RIDER_NAME_").append(i).toString()));
                actor.setFrame(attempt % 6);
                attempt++;
                actor.setSpinRate(0.0f);
                // The timer skill falls with each rival and is negated. With an offset of 1.0,
                // rival 0 uses 0.8 and rival 6 uses 0.2. Progress uses offset + 0.5 for all
                // rivals.
                actor.setTimer(-Progress.timerFromSkill(riderSkill - riderSpacing[i]));
                actor.setProgress(Progress.progressFromSkill(sectionTimer - startOffsetX[i]));
                TrackData.setRiderStart(startPoint, place++);
                // The third start value becomes the speed: 0.75 for even slots and 0.25 for odd
                // ones.
                actor.setSpeed(startPoint[2]);
                actor.setPosition(startPoint[0], 0.0f, startPoint[1]);
                actors.addElement(actor);
            }
            sceneType = 1;
        }
        else if (sceneMode == MODE_SIMPLE)
        {
	        float[] startPoint = new float[3];
            actors = new SortedVector(new PositionComparator(sceneType));
            player = new Car();
            player.teamId = 0;
            TrackData.setRiderStart(startPoint, 0);
            player.setPosition(startPoint[0], 0.0f, startPoint[1]);
            player.setName(PlayerNameScreen.playerName);
            actors.addElement(player);
            player.setFrame(Progress.playerFrame);
            sceneType = 1;
            scene = new Minimap(1, Track.trackPoints);
        }
        else if (sceneMode == MODE_SINGLE)
        {
	        float[] startPoint = new float[3];
            actors = new SortedVector(new PositionComparator(sceneType));
            player = new Car();
            TrackData.setRiderStart(startPoint, 1);
            player.setPosition(startPoint[0], 0.0f, startPoint[1]);
            player.teamId = 0;
            player.setName(PlayerNameScreen.playerName);
            actors.addElement(player);
            player.setFrame(Progress.playerFrame);
	        FollowActor rival = new FollowActor();
            rival.teamId = 1;
            rival.setName(GameMain.textBundle.getText(Strings.language, "RIDER_NAME_1"));
            rival.setFrame(0);
            rival.setSpinRate(0.0f);
            rival.setTimer(-Progress.timerFromSkill(1.0f));
            rival.setProgress(Progress.progressFromSkill(1.0f));
            TrackData.setRiderStart(startPoint, 0);
            rival.setPosition(startPoint[0], 0.0f, startPoint[1]);
            actors.addElement(rival);
            sceneType = 1;
        }
    }

    /**
     * Always returns the player to slot 0 with heading 0, even when it started at slot 7 or 1, and
     * resets the camera to match.
     */
    public static void resetCamera()
    {
	    float[] startPoint = new float[3];
        TrackData.setRiderStart(startPoint, 0);
        player.setPosition(startPoint[0], 0.0f, startPoint[1]);
        player.resetHeading(0.0f);
        Input.resetCamera(0.0f);
    }

    /**
     * Ends the race: the clock and the overlay stop, and the game runs at normal speed again.
     */
    public final void finish()
    {
        useMillisTiming = false;
        timeScale = 1.0f;
        paused = false;
        if (overlay != null)
            overlay.onStop();
        overlay = null;
    }

    public final void pause()
    {
        paused = true;
    }

    public final void resume()
    {
        paused = false;
    }

    public final boolean isPaused()
    {
        return paused;
    }

    /**
     * Rain wins if the track enables both rain and snow (mode 1, then 2 for snow, 0 for neither).
     * The countdown screen goes through setOverlay, so any earlier overlay is stopped first.
     */
    public final void showTrackIntro()
    {
        GameMain.weather.load(GameMain.screenWidth, GameMain.screenHeight);
        if (track.enableRain)
        {
            GameMain.weather.mode = 1;
        }
        else if (track.enableSnow)
        {
            GameMain.weather.mode = 2;
        }
        else
        {
            GameMain.weather.mode = 0;
        }
        setOverlay(new StartCountdownScreen(trackIndex));
    }

    /**
     * Creates the race resources only. No track is loaded, so the static fields keep their
     * previous values.
     */
    public RaceController()
    {
        new RaceResources();
    }

    public RaceController(int trackId)
    {
        new RaceResources();
	    try
        {
            // Input must be set up before loadTrack, because render and resetCamera read the
            // camera from Input.
            Input.init();
			this.loadTrack(trackId);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public final void enterTrack(int trackId)
    {
	    trackIndex = trackId;
        try
        {
            // Held true while loading, so an update call in between returns false. loadTrack
            // catches its own errors, so this is normally cleared again.
            paused = true;
            loadTrack(trackId);
            // Clearing the current screen re-enables the pause handling in onTouch and onKey,
            // which both require no current screen.
            Screen.setCurrent(null);
            paused = false;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The new overlay must not be null. It is started before it is stored. Passing the current
     * overlay again stops it and then restarts it.
     */
    public final void setOverlay(GameListener overlay)
    {
        if (this.overlay != null)
            this.overlay.onStop();
        overlay.onStart();
        this.overlay = overlay;
    }

    /**
     * Returns false only while paused. When the system is not running, it returns true without
     * stepping anything.
     */
    public final boolean update(float deltaTime)
    {
	    if (paused)
            return false;
        if (!SystemFlags.running)
            return true;
        for (int n = 0; (float)n < timeScale; n++)
        {
            elapsedTime += deltaTime;
            // Sorting comes before the vehicle steps, so vehicles are processed in the order left
            // by the previous step.
            actors.sort();
            for (int i = 0; i < actors.size(); i++)
            {
	            Vehicle vehicle = (Vehicle)actors.elementAt(i);
                if (useMillisTiming)
                    vehicle.addTime((long)(deltaTime * 1000.0f));
                vehicle.checkCheckpoints(deltaTime);
            }
        }
        // The overlay and input tick once per call with the unscaled deltaTime, not once per
        // sub-step.
        if (overlay != null)
            overlay.onTick(deltaTime);
        Input.update(deltaTime);
        return true;
    }

    /**
     * Acts on the session held by GameMain, not on any particular instance.
     */
    public static void openMainMenu()
    {
	    RaceController controller = GameMain.gameSession;
        controller.paused = true;
        Screen.setCurrent(new PauseMenu());
    }

    /**
     * Writes an int count and then each vehicle's state, first for actors and then for
     * savedActors, with 0 for a null queue, then Progress. Every exception is swallowed, so
     * callers cannot tell whether the save worked. The store is closed only after every write
     * succeeds.
     */
    public static void saveGame()
	{
		try
		{
			RecordStore store = RecordStore.openWrite("GameState");
			try
			{
				DataOutputStream output = store.openOutput();
				if (actors != null)
                {
                    output.writeInt(actors.size());
                    for (int i = 0; i < actors.size(); i++)
                    {
                        ((Vehicle)actors.elementAt(i)).writeState(output);
                    }
                }
                else
                {
                    output.writeInt(0);
                }
                if (savedActors != null)
                {
                    output.writeInt(savedActors.size());
                    for (int i = 0; i < savedActors.size(); i++)
                    {
                        ((Vehicle)savedActors.elementAt(i)).writeState(output);
                    }
                }
                else
                {
                    output.writeInt(0);
                }
                Progress.save(output);
                store.close();
			}
			catch (IOException ex)
			{
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Reports only that the record exists, not that it can be read.
	 */
	public static boolean hasSavedGame() {
	String fn = "GameState";
	return RecordStore.exists("GameState");
    }

    /**
     * Draws the 3D scene, then the 2D HUD. releaseTarget must come before any 2D Draw calls. An
     * exception anywhere releases the target and skips the rest of the frame, including
     * SystemFlags.endFrame.
     */
    public final void render()
    {
        try
        {
            Renderer3D.g3d = Graphics3D.getInstance();
            Renderer3D.g3d.setCamera(Input.getCamera(), Input.getCameraTransform());
            Renderer3D.g3d.bindTarget(Draw.getGraphics(), true, 0);
            Renderer3D.g3d.setViewport(0, 0, GameMain.screenWidth, GameMain.screenHeight);
            // The backdrop scrolls with the camera yaw: a yaw of 10 crops 40 pixels.
            Backdrop.setCropX((int)(4.0f * Input.getYaw()));
            Backdrop.clear();
			
            if (SystemFlags.rendering)
            {
	            track.updateLayout();
                for (int i = 0; i < actors.size(); i++)
                {
	                Vehicle vehicle = (Vehicle)actors.elementAt(i);
                    // The player's vehicle is not drawn while Input.getState() returns 2.
                    if (vehicle != player || Input.getState() != 2)
                        vehicle.draw();
                }
                // Scene objects are sorted before drawing, and each element must be a TrackIcon.
                SceneNode.renderer.sort();
                for (int i = 0; i < SceneNode.renderer.size(); i++)
                {
	                TrackIcon object = (TrackIcon)SceneNode.renderer.elementAt(i);
                    object.draw();
                }
            }
            Renderer3D.g3d.releaseTarget();
            if (SystemFlags.overlayEnabled)
            {
	            // Flares appear only while running, on the first lap (lapCount 0), and before
	            // track section 8.
	            if (!GameMain.getSession().paused && player.lapCount == 0 && player.trackSection < 8)
                    LensFlare.drawFlares();
                if (GameMain.getSession().paused)
                {
                    // Paused: a black line on every other row (0, 2, 4 and so on) darkens the
                    // frame.
                    Draw.setColor(0);
                    for (int i = 0; i < GameMain.screenHeight; i += 2)
                    Draw.drawLine(0, i, GameMain.screenWidth, i);
                }
                if (!GameMain.getSession().paused)
                {
                    if (!menuPressed)
                    {
                        Draw.drawImage(Layout.sbPause, GameMain.screenWidth, GameMain.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                    else
                    {
                        Draw.drawImage(Layout.sbPauseS, GameMain.screenWidth, GameMain.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                }
                // The on-screen buttons are drawn only when translated keys are in use.
                if (GameMain.useTranslatedKeys)
                {
                    if (topButtonHeld)
                    {
                        Draw.drawImage(Layout.touchLeft[1], 0, 140, Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        Draw.drawImage(Layout.touchLeft[0], 0, 140, Graphics.TOP | Graphics.LEFT);
                    }
                    if (bottomButtonHeld)
                    {
                        Draw.drawImage(Layout.touchRight[1], GameMain.screenWidth, 140, Graphics.TOP | Graphics.RIGHT);
                    }
                    else
                    {
                        Draw.drawImage(Layout.touchRight[0], GameMain.screenWidth, 140, Graphics.TOP | Graphics.RIGHT);
                    }
                    if (leftButtonHeld)
                    {
                        Draw.drawImage(Layout.touchBrake[1], 0, GameMain.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                    }
                    else
                    {
                        Draw.drawImage(Layout.touchBrake[0], 0, GameMain.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                    }
                    // The nitro button blinks while the nitro is full
                    int usage = 1;
                    float nitro = ((Car)player).getNitro();
                    // The blink period is 400 ms, and the button is hidden in the second half. At
                    // elapsedTime 1.35 s, 1350 % 400 = 150 and the button is shown. At 1.45 s the
                    // remainder is 250 and it is hidden.
                    if (nitro == 1.0f && (int)(elapsedTime * 1000.0f) % 400 > 200)
                    {
                        usage = 0;
                    }
                    if (usage == 1)
                    {
                        if (rightButtonHeld)
                        {
                            // Anchored by its bottom-right corner at y 140, so it sits directly
                            // above the right button, whose top edge is at y 140.
                            Draw.drawImage(Layout.touchAccel[1], GameMain.screenWidth, 140, Graphics.BOTTOM | Graphics.RIGHT);
                        }
                        else
                        {
                            Draw.drawImage(Layout.touchAccel[0], GameMain.screenWidth, 140, Graphics.BOTTOM | Graphics.RIGHT);
                        }
                    }
                }
            }
            // Weather runs only on rain or snow tracks with effects on, and only when the player's
            // current segment is not covered. It advances by the frame time in seconds, so 40 ms
            // gives 0.04.
            if ((track.enableRain || track.enableSnow) && Strings.effectsEnabled)
            {
	            int trackSection = player.trackSection;
                SceneNode node = track.layout.segmentAt(trackSection);
                if (!node.material.isCovered())
                {
				GameMain.weather.tick(GameMain.frameTimeMs / 1000f);
                    GameMain.weather.draw();
                }
            }
            if (overlay != null && SystemFlags.overlayEnabled)
            {
                // Called on every rendered frame while overlays are enabled, after all other
                // drawing.
                overlay.onPause();
            }
            SystemFlags.endFrame();
        }
        catch (Exception ex)
        {
            // The target is released so that the next frame's bindTarget can succeed.
            Renderer3D.g3d.releaseTarget();
        }
    }


    public final void onTouch(PointerEvent event)
    {
        try
        {
            if (event.pressed)
            {
                // The pause area is the bottom-right rectangle the size of sbPause, and it counts
                // only when no menu screen is shown.
                if (Screen.getCurrent() == null && event.y > GameMain.screenHeight - Layout.sbPause.getHeight() && event.x > GameMain.screenWidth - Layout.sbPause.getWidth())
                {
                    menuPressed = true;
                }
                int lTop = 140;
                int lLeft = 0;
                // lHeight and lWidth are the bottom and right edges, not sizes: with touchLeft
                // 60x40, the area spans x 0-60 and y 140-180.
                int lHeight = lTop + Layout.touchLeft[0].getHeight();
                int lWidth = lLeft + Layout.touchLeft[0].getWidth();
                if (event.y >= lTop && event.y <= lHeight && event.x >= lLeft && event.x <= lWidth)
                {
                    topButtonHeld = true;
                }
                int rTop = 140;
                int rLeft = GameMain.screenWidth - Layout.touchRight[0].getWidth();
                int rWidth = rLeft + Layout.touchRight[0].getWidth();
                // The right button's bottom edge reuses lHeight, which comes from the touchLeft
                // image.
                if (event.y >= rTop && event.y <= lHeight && event.x >= rLeft && event.x <= rWidth)
                {
                    bottomButtonHeld = true;
                }
                int bLeft = 0;
                int bHeight = GameMain.screenHeight;
                int bBottom = bHeight - Layout.touchBrake[0].getHeight();
                int bWidth = bLeft + Layout.touchBrake[0].getWidth();
                if (event.y >= bBottom && event.y <= bHeight && event.x >= bLeft && event.x <= bWidth)
                {
                    leftButtonHeld = true;
                }
                // The accelerate area runs from 140 minus touchLeft's height up to 140. A height
                // of 40 gives y 100 to 140.
                int nTop = 140 - Layout.touchLeft[0].getHeight();
                int nWidth = GameMain.screenWidth;
                int nLeft = nWidth - Layout.touchAccel[0].getWidth();
                int nHeight = 140;
                if (event.y >= nTop && event.y <= nHeight && event.x >= nLeft && event.x <= nWidth)
                {
                    rightButtonHeld = true;
                }
                // A press can set several flags if rectangles overlap, and it never reaches the
                // release handling below.
                return;
            }
            // A release in the pause area after a press there opens the pause menu. It returns
            // before the held flags below are cleared.
            if (Screen.getCurrent() == null && menuPressed && event.y > GameMain.screenHeight - Layout.sbPause.getHeight()
                && event.x > GameMain.screenWidth - Layout.sbPause.getWidth())
            {
	            menuPressed = false;
                paused = true;
                Screen.setCurrent(new PauseMenu());
                return;
            }
            // Every other release clears all held flags and menuPressed at once.
            bottomButtonHeld = false;
            topButtonHeld = false;
            leftButtonHeld = false;
            rightButtonHeld = false;
			menuPressed = false;
        }
        catch (Exception ex)
        {
        }
    }

    public final void onKey(KeyEvent event)
    {
	    if (event.pressed)
        {
            // Only soft button 2 arms the pause, and only when no menu screen is shown.
            if (event.keyCode != 6 && Screen.getCurrent() == null
                && event.keyCode == GameMain.softButton2Code)
            {
                menuPressed = true;
            }
        }
        else
        {
	        // Releasing soft button 2 opens the pause menu even if its press was not seen. Other
	        // releases go to the overlay, and presses never do.
	        if (Screen.getCurrent() == null && event.keyCode == GameMain.softButton2Code)
            {
	            menuPressed = false;
                paused = true;
                Screen.setCurrent(new PauseMenu());
            }
            else if (overlay != null)
            {
                overlay.onEvent(event.keyCode);
            }
        }
    }
}
