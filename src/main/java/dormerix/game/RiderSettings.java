package dormerix.game;

/**
 * The set-up of one car: the skill offset its rivals are measured against, the three garage
 * tuning values (0..6, 3 is neutral) and, for the tier upgrades, the upgrade value.
 */
public final class RiderSettings {
    public float offset;
    public int gearRatio;
    public int suspension;
    public int brakeBias;
    /**
     * Only the tier upgrades use value. Car set-ups pass 0.
     */
    public float value;

    public RiderSettings(float offset, float value) {
        this.offset = offset;
        this.value = value;
        // 3 is the neutral setting of each tuning value.
        gearRatio = 3;
        suspension = 3;
        brakeBias = 3;
    }
}
