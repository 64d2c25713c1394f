/*
 * Checks race rules by calling game objects directly instead of playing: lap counting and race end
 * at the finish line, the order of places, a rival's single lap, medal cash limits, and bounces
 * off the road edge and other cars. Before each test the player is put back at (-40, 0, 0) with
 * its angles reset, no laps and millisecond timing on.
 */
package dormerix.game;

import dormerix.ui.Screen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static dormerix.GameHarness.*;
import static org.junit.Assert.*;

/**
 * The rules the races rest on, on the track the game loads at start (track 1), while the game
 * waits in its main menu.
 */
public class RaceRulesTest {
    private Car player;

    @BeforeClass
    public static void start() throws Exception {
        boot(null);
        toMainMenu();
        TutorialScreen.enabled = 0;
    }

    @Before
    public void placePlayer() {
        player = (Car) RaceController.getPlayer();
        player.setPosition(-40.0f, 0.0f, 0.0f);
        player.resetAngles();
        player.lapCount = 0;
        RaceController.useMillisTiming = true;
    }

    @Test
    public void theFinishLineCountsLapsDrivenForwardAndEndsTheRace() {
        int finish = RaceController.track.finishLineTrackId;
        RaceController.sceneType = 2;
        IntroScene race = new IntroScene();
        player.trackSection = 0;
        // With lapLimit at the finish section, section finish - 1 counts one lap and section 0
        // counts none.
        player.lapLimit = finish;
        race.onTick(0.0f);
        assertEquals(0, player.lapCount);
        player.trackSection = finish - 1;
        race.onTick(0.0f);
        assertEquals(1, player.lapCount);
        assertFalse(Screen.getCurrent() instanceof TimeAttackResultScreen);
        // In simple mode the same crossing ends the race on the medal screen, which is then
        // replaced by the main menu for later tests.
        RaceController.sceneMode = RaceController.MODE_SIMPLE;
        player.trackSection = finish - 1;
        race.onTick(0.0f);
        assertTrue(Screen.getCurrent() instanceof TimeAttackResultScreen);
        Screen.setCurrent(new MainMenu());
    }

    @Test
    public void placesGoByFinishTimeThenLapThenSection() {
        PursuitActor behind = new PursuitActor();
        PursuitActor ahead = new PursuitActor();
        PursuitActor finishedLate = new PursuitActor();
        PursuitActor finishedFirst = new PursuitActor();
        behind.trackSection = 5;
        ahead.trackSection = 9;
        finishedLate.lapCount = 1;
        finishedLate.accumulatedTime = 50000;
        finishedFirst.lapCount = 1;
        finishedFirst.accumulatedTime = 40000;
        // Finished cars come first by lower time, 40000 before 50000, then the rest by higher
        // section, 9 before 5.
        SortedVector places = new SortedVector(new PositionComparator(1));
        places.addElement(behind);
        places.addElement(finishedLate);
        places.addElement(ahead);
        places.addElement(finishedFirst);
        places.sort();
        assertSame(finishedFirst, places.elementAt(0));
        assertSame(finishedLate, places.elementAt(1));
        assertSame(ahead, places.elementAt(2));
        assertSame(behind, places.elementAt(3));
    }

    @Test
    public void aRivalCountsItsLapOnceAtTheLine() {
        RaceController.sceneType = 1;
        PursuitActor rival = new PursuitActor();
        rival.teamId = 1;
        rival.setTimer(-3.0f);
        rival.setProgress(1.0f);
        rival.setPosition(-18.5f, 0.0f, 2.0f);
        // Updates in 50 ms steps, at most 2000 of them (100 s), until the rival has a lap and its
        // spin rate is zero.
        for (int i = 0; i < 2000 && (rival.lapCount == 0 || rival.getSpinRate() != 0.0f); i++) {
            rival.update(0.05f);
        }
        // it has stopped past the line after its one lap
        assertEquals(1, rival.lapCount);
    }

    private static int medalCash(long millis) {
        // Sets the player's time, shows and confirms the result screen, and returns the cash that
        // this added.
        RaceController.getPlayer().accumulatedTime = millis;
        int before = Progress.cash;
        TimeAttackResultScreen result = new TimeAttackResultScreen();
        result.onStart();
        result.onConfirm();
        return Progress.cash - before;
    }

    @Test
    public void aMedalNeedsATimeBelowItsLimit() {
        MainMenu2.mode = 2;
        TrackData track = RaceController.track;
        // Limits are in seconds: one ms under goldTime pays 100, goldTime itself only 60,
        // silverTime 40 and bronzeTime nothing, so a medal needs a time below its limit.
        assertEquals(100, medalCash(track.goldTime * 1000L - 1));
        assertEquals(60, medalCash(track.goldTime * 1000L));
        assertEquals(40, medalCash(track.silverTime * 1000L));
        assertEquals(0, medalCash(track.bronzeTime * 1000L));
        MainMenu2.mode = 1;
        Screen.setCurrent(new MainMenu());
    }

    /**
     * The car drives at the road edge on the side that yaw points away from (90 is the right edge,
     * -90 the left one, driving along section 0).
     */
    private void bounce(float yaw) {
        placePlayer();
        player.yaw = yaw;
        // With spin rate -3, one 0.2 s update must reach the edge, damage the car and leave a spin
        // rate above -3.
        player.setSpinRate(-3.0f);
        player.update(0.2f);
        assertTrue(player.getDamage() > 0.0f);
        assertTrue(player.getSpinRate() > -3.0f);
        // The car must end within 3.5 of z = 0.
        assertTrue(Math.abs(player.getPosition()[2]) < 3.5f);
        // turned away from the edge, so it still drives along the track
        assertTrue(Track.dotWithDirection(player.yaw, 0) < 0.0f);
    }

    @Test
    public void theRoadEdgeAndOtherCarsSlowAndDamageTheCar() {
        bounce(90.0f);
        bounce(-90.0f);

        PursuitActor rival = new PursuitActor();
        // One unit from the player, the rival overlaps it, so one 0.02 s update makes them
        // collide; the rival is removed again so later tests see the usual actors.
        rival.setPosition(-41.0f, 0.0f, 0.0f);
        RaceController.actors.addElement(rival);
        placePlayer();
        float damage = player.getDamage();
        player.setSpinRate(-1.0f);
        player.update(0.02f);
        RaceController.actors.removeElement(rival);
        assertTrue(player.getDamage() > damage);
        assertTrue(player.getSpinRate() > -1.0f);
    }
}
