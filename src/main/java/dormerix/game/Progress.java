package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Career and player state: cash, points, the career step and race, the girls' levels, unlocked
 * cars, the chosen car and its garage set-up, and the driving figures that follow from them.
 */
public final class Progress {
    public static final int RESULT_RANK = 0;
    /**
     * One slot per key. RESULT_RANK (0) is the only valid key.
     */
    private static int[] values = new int[1];

    public static int cash;
    public static int points;
    /**
     * Bonus points and score events of the race being driven.
     */
    public static int pointsBase;
    public static int coins;
    public static int step;
    /**
     * Career race 0..14: city race / 3, event race % 3; also the free race's track index.
     */
    public static int currentRace;
    public static int lastCity;
    public static String label = "";
    /**
     * Car tier 0..3; it rises with the girls' levels.
     */
    public static int difficulty;
    public static int playerFrame;
    public static int[] babeLevels = new int[4];
    /**
     * One flag per car. Car 0 needs none because it is always unlocked.
     */
    private static boolean[] bonuses = new boolean[3];
    public static RiderSettings[] carSetups;
    public static RiderSettings[] upgrades;

    /**
     * Builds the car set-ups (one per car model) and the tier upgrades.
     */
    public static void load() {
        carSetups = new RiderSettings[6];
        for (int i = 0; i < carSetups.length; i++) {
            // Offsets repeat 1.0, 1.1, 1.2, so cars i and i+3 share one.
            carSetups[i] = new RiderSettings(1.0f + 0.1f * (i % 3), 0.0f);
        }
        upgrades = new RiderSettings[4];
        for (int i = 0; i < upgrades.length; i++) {
            // Upgrade values 0, 0.5, 1.0 and 1.5 for tiers 0 to 3.
            upgrades[i] = new RiderSettings(0.0f, 0.5f * i);
        }
    }

    /**
     * Starts a new career.
     */
    public static void reset() {
        cash = 0;
        points = 0;
        pointsBase = 0;
        coins = 0;
        step = 0;
        currentRace = 0;
        playerFrame = 0;
        AchievementsScreen.enabled = true;
        for (int i = 0; i < babeLevels.length; i++) {
            babeLevels[i] = 0;
        }
        // The first girl starts unlocked at level 1, which gives difficulty 0.
        babeLevels[0] = 1;
        for (int i = 0; i < bonuses.length; i++) {
            bonuses[i] = false;
        }
        for (int i = 0; i < carSetups.length; i++) {
            carSetups[i].gearRatio = 3;
            carSetups[i].suspension = 3;
            carSetups[i].brakeBias = 3;
        }
        updateDifficulty();
    }

    public static void setValue(int key, int value) {
        values[key] = value;
    }

    public static void unlockBabe(int babe) {
        // Unlocking never lowers a level already reached.
        if (babeLevels[babe] == 0) {
            babeLevels[babe] = 1;
        }
        updateDifficulty();
    }

    /**
     * A career step: the girl reaches the level, and the race of the next step comes up.
     */
    public static void addStep(int babe, int level) {
        babeLevels[babe] = level;
        // Wraps over the number of track modes. step itself is not changed here.
        currentRace = (step + 1) % RaceController.trackModes.length;
        updateDifficulty();
    }

    /**
     * Bonus n unlocks car n.
     */
    public static void addBonus(int bonus) {
        bonuses[bonus] = true;
    }

    public static boolean isUnlocked(int car) {
        // Car numbers of 3 or above are never unlocked.
        return car == 0 || (car < bonuses.length && bonuses[car]);
    }

    public static void addScore(int bonus) {
        // coins counts score events. pointsBase is for this race only, and points is the career
        // total.
        coins++;
        pointsBase += bonus;
        points += bonus;
    }

    private static void updateDifficulty() {
        int levels = 0;
        for (int i = 0; i < babeLevels.length; i++) {
            levels += babeLevels[i];
        }
        // Level sums 1–4 give tier 0, 5–8 tier 1, 9–12 tier 2, and 13 or more tier 3.
        difficulty = Math.min(3, Math.max(0, levels - 1) / 4);
    }

    public static int cityName(int race) {
        // The city is 1-based. Race 7 is city 3, event 1.
        return race / 3 + 1;
    }

    public static int eventName(int race) {
        return race % 3;
    }

    public static RiderSettings getRiderSettings(int frame) {
        return carSetups[frame];
    }

    private static RiderSettings setup() {
        return carSetups[playerFrame];
    }

    /**
     * Top speed for a level 0..1; a long gear ratio raises it.
     */
    public static float topSpeedFor(float level) {
        // Each gear step from neutral moves top speed by 4%. Level 0.5 at gear 5 gives 3.0 × 1.08
        // = 3.24.
        return (2.0f + 2.0f * level) * (1.0f + (setup().gearRatio - 3) * 0.04f);
    }

    /**
     * Acceleration for a level 0..1; a short gear ratio raises it.
     */
    public static float accelerationFor(float level) {
        // Each gear step from neutral moves acceleration by 8%. Gear 5 gives × 0.84, gear 0 gives
        // × 1.24.
        return (0.8f + level) * (1.0f - (setup().gearRatio - 3) * 0.08f);
    }

    /**
     * Turn rate in degrees per second; a stiff suspension and a front brake bias turn in sharper.
     */
    public static float steeringFor(float level) {
        // Suspension 0 with brake bias 6 gives a factor of 1 + 0.15 + 0.09 = 1.24.
        return (60.0f + 60.0f * level) * (1.0f + (3 - setup().suspension) * 0.05f
                + (setup().brakeBias - 3) * 0.03f);
    }

    public static float nitroFor(float level) {
        return level;
    }

    /**
     * A rival's top speed for its skill.
     */
    public static float timerFromSkill(float skill) {
        // Skill 0.5 gives 3.2.
        return 2.6f + 1.2f * skill;
    }

    /**
     * A rival's acceleration for its skill.
     */
    public static float progressFromSkill(float skill) {
        // Skill 0.5 gives 1.0.
        return 0.6f + 0.8f * skill;
    }

    /**
     * The write order is the record layout, and load reads it back in the same order. The counts
     * come from the array lengths (4 levels, 3 bonuses, 6 set-ups). pointsBase, coins, lastCity
     * and label are not stored.
     */
    public static void save(DataOutputStream out) throws IOException {
        // writeUTF throws on a null name.
        out.writeUTF(PlayerNameScreen.playerName);
        out.writeInt(cash);
        out.writeInt(points);
        out.writeInt(step);
        out.writeInt(currentRace);
        out.writeInt(playerFrame);
        out.writeBoolean(AchievementsScreen.enabled);
        for (int i = 0; i < babeLevels.length; i++) {
            out.writeInt(babeLevels[i]);
        }
        for (int i = 0; i < bonuses.length; i++) {
            out.writeBoolean(bonuses[i]);
        }
        for (int i = 0; i < carSetups.length; i++) {
            out.writeInt(carSetups[i].gearRatio);
            out.writeInt(carSetups[i].suspension);
            out.writeInt(carSetups[i].brakeBias);
        }
    }

    public static void load(DataInputStream in) throws IOException {
        PlayerNameScreen.playerName = in.readUTF();
        cash = in.readInt();
        points = in.readInt();
        step = in.readInt();
        currentRace = in.readInt();
        playerFrame = in.readInt();
        AchievementsScreen.enabled = in.readBoolean();
        for (int i = 0; i < babeLevels.length; i++) {
            babeLevels[i] = in.readInt();
        }
        for (int i = 0; i < bonuses.length; i++) {
            bonuses[i] = in.readBoolean();
        }
        for (int i = 0; i < carSetups.length; i++) {
            carSetups[i].gearRatio = in.readInt();
            carSetups[i].suspension = in.readInt();
            carSetups[i].brakeBias = in.readInt();
        }
        // difficulty is not stored; it is rebuilt from the levels.
        updateDifficulty();
    }
}
