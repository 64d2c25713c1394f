/*
 * Takes emitter settings in its constructor but keeps none of them.
 */
package dormerix.game;

public final class EmitterConfig {
    public EmitterConfig(int particleCount, float[] params, int mode, int cycle) {
    }
}
