package dormerix.game;

/**
 * Takes back the pooled track pieces and icons of the last race, so the next track load reuses
 * them.
 */
public final class RaceResources {
    public RaceResources() {
        // Creating the object is its whole effect; it keeps no state.
        SceneNode.resetPool();
        TrackIcon.reset();
    }
}
