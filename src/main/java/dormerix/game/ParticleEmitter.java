package dormerix.game;

import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;

/**
 * A sprite and a pool of particles for it (a car's dust or smoke).
 */
public final class ParticleEmitter {
    private Image2 sprite;
    private float[] particles;

    public ParticleEmitter(String path, int count) {
        sprite = ImageLoader.load(path, false);
        // Three floats per particle.
        particles = new float[count * 3];
    }
}
