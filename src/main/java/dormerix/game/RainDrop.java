/*
 * One screen splash: position, animation stage and milliseconds spent in that stage.
 */
package dormerix.game;

final class RainDrop {
   public float x;
   public float y;
   public int stage;
   public long age;
}
