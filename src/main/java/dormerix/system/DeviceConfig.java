package dormerix.system;

/**
 * What the device can do: simpleRendering asks the track to draw its cheaper form.
 */
public final class DeviceConfig {
    /**
     * Off by default, so the full form is drawn unless this is set.
     */
    public static boolean simpleRendering = false;

    private DeviceConfig() {
    }
}
