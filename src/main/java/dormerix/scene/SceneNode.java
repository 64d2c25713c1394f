/*
 * Wraps one M3G `Node`, and holds its enabled and covered flags along with one reusable
 * `RayIntersection`. `pick` casts a ray against the node as a `Group` and keeps the hit in that
 * object, so `getPickDistance` only means something right after a `pick` that returned true.
 * `render` draws the node with a `Matrix4` transform through Renderer3D.g3d.
 */
package dormerix.scene;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;

/**
 * Enkapsulacja wywołań M3G - obliczanie kolizji.
 */
public class SceneNode {
   protected Node node;
   /**
    * Reused by every `pick` call, so each result overwrites the previous one.
    */
   private RayIntersection pickRay = new RayIntersection();
   private boolean enabled;
   private boolean covered;

   public final void enableRendering(boolean enable) {
      this.node.setRenderingEnable(enable);
   }

   public SceneNode(Node node) {
      this.node = node;
   }

   public final int getUserId() {
      return this.node.getUserID();
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   /**
    * A covered piece is a tunnel: no weather is drawn over it.
    */
   public final void setCovered(boolean covered) {
      this.covered = covered;
   }

   public final boolean isCovered() {
      return this.covered;
   }

   public final boolean pick(float originX, float originY, float originZ, float dirX, float dirY, float dirZ) {
      try {
         // Promień zawsze skierowany w dół, niezależnie od podanego kierunku
         return ((Group)this.node).pick(-1, originX, originY, originZ, 0.0f, -40.0f, 0.0f, this.pickRay);
      } catch (Exception ex) {
         return false;
      }
   }

   public final float getPickDistance() {
      return this.pickRay.getDistance();
   }

   public final void render(Matrix4 transform) {
      // A null node or transform draws nothing.
      if(this.node != null && transform != null) {
         Renderer3D.g3d.render(this.node, transform.getTransform());
      }

   }
}
