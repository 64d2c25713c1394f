/*
 * Plain stand-in for the M3G (JSR-184) renderer: it draws nothing and keeps only the state it is
 * given. Only the members the game calls are here.
 */
package javax.microedition.m3g;

import java.util.Vector;

/**
 * A node holding child nodes. Picking finds nothing, since there is no geometry.
 */
public class Group extends Node {
    private Vector children = new Vector();

    /**
     * Null or already-parented children are added here; M3G throws.
     */
    public void addChild(Node child) {
        children.addElement(child);
    }

    /**
     * A node that is not a child of this group is ignored, as in M3G.
     */
    public void removeChild(Node child) {
        children.removeElement(child);
    }

    /**
     * This group when its user ID matches, else the first match among its children, depth first.
     */
    public Object3D find(int userID) {
        Object3D found = super.find(userID);
        for (int i = 0; found == null && i < children.size(); i++) {
            found = ((Node) children.elementAt(i)).find(userID);
        }
        return found;
    }

    /**
     * There is no geometry to hit, so the ray never hits and ri is left unchanged.
     */
    public boolean pick(int scope, float ox, float oy, float oz, float dx, float dy, float dz,
            RayIntersection ri) {
        return false;
    }
}
