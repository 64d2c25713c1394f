/*
 * The constructor takes emitter configuration arrays and stores nothing.
 */
package dormerix.game;

public final class TrackLayout {
    public TrackLayout(EmitterConfig[][] emitterCfgs) {		
    }
}
