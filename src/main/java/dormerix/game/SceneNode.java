/*
 * Pooled track segments loaded from a binary stream. read hands out nodes from a static pool in
 * order and fills each one from a kind byte, a mode byte, a 16-float transform and a list of
 * TrackIcon children. resetPool rewinds the pool so the next load reuses the same objects. update
 * renders the segment's material and routes its children to direct drawing or to the shared
 * renderer and visibleParts lists. isVisibleAt and clampToSurface cast a short downward ray
 * through the material in the segment's local space.
 */
package dormerix.game;

import dormerix.scene.Matrix4;
import dormerix.system.DeviceConfig;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class SceneNode {
    /**
     * The pool only grows. poolIndex counts nodes handed out since the last resetPool, so a node
     * kept from an earlier load is overwritten when its slot is reused.
     */
    private static Vector pool = new Vector();
    private static int poolIndex = 0;

    /**
     * Collects disabled children during update, ordered by DistanceComparator; update never clears
     * it.
     */
    public static SortedVector renderer = new SortedVector(new DistanceComparator());
    /**
     * Collects children that report isBoxOne during update; also never cleared here.
     */
    public static Vector visibleParts = new Vector();

    Vector children = new Vector();
    private Matrix4 localTransform = new Matrix4();
    private Matrix4 inverseTransform = new Matrix4();
    public dormerix.scene.SceneNode material;
    private dormerix.scene.SceneNode alternateMaterial;
    private boolean visible;
    private boolean useAlternate;
    /**
     * iconIndex of the first kept child whose iconIndex is not -1, or -1 if there is none.
     */
    public int primaryChildIndex;
    byte kind;
    byte mode;
    public int id;

    /**
     * Scratch buffers shared by every node; their contents only matter within one call.
     */
    private static float[] tmpMatrixValues = new float[16];
    private static Matrix4 tmpMatrix = new Matrix4();
    private static float[] tmpVector = new float[4];

    public SceneNode() {
        visible = true;
        useAlternate = false;
        primaryChildIndex = -1;
        this.id = -1;
    }

    public static void resetPool() {
        poolIndex = 0;
    }

    public Vector getChildren() {
        return this.children;
    }

    public static SceneNode read(DataInputStream in) throws IOException {
        SceneNode node;
        if (poolIndex == pool.size()) {
            node = new SceneNode();
            pool.addElement(node);
        } else {
            node = (SceneNode) pool.elementAt(poolIndex);
        }
        // Every field is reset, because a reused node still holds the previous load's data.
        node.children.removeAllElements();
        node.localTransform.setIdentity();
        node.inverseTransform.setIdentity();
        node.material = null;
        node.alternateMaterial = null;
        node.visible = true;
        node.useAlternate = false;
        node.id = -1;
        node.mode = 0;
        node.kind = 0;
        node.primaryChildIndex = -1;
        poolIndex = poolIndex + 1;
        SceneNode nodex = node;
        node.kind = in.readByte();
        // The kind byte selects both the normal and the alternate material from TrackData.
        nodex.material = TrackData.getTileType(nodex.kind);
        nodex.alternateMaterial = TrackData.getTileObject(nodex.kind);
        nodex.mode = in.readByte();
        for (int i = 0; i < 16; i++) {
            tmpMatrixValues[i] = in.readFloat();
        }
        // The 16 floats are loaded and transposed, then wrapped between two Z mirror scalings.
        // This gives S·M·S with S = diag(1, 1, -1), the same transform expressed with the Z axis
        // flipped.
        tmpMatrix.set(tmpMatrixValues);
        tmpMatrix.transpose();
        nodex.localTransform.scale(1.0f, 1.0f, -1.0f);
        nodex.localTransform.multiply(tmpMatrix);
        nodex.localTransform.scale(1.0f, 1.0f, -1.0f);
        // The inverse is cached here so picking can move world points into local space without
        // inverting on every call.
        nodex.inverseTransform.copyFrom(nodex.localTransform);
        nodex.inverseTransform.invert();
        int count = in.readInt();
        nodex.primaryChildIndex = -1;
        for (int i = 0; i < count; i++) {
            TrackIcon object = TrackIcon.load(in);
            if (object != null) {
                // Box-three icons are kept only when babeLevels[0] is at least 4, and box-four
                // icons only when babeLevels[1] is. Null results from TrackIcon.load are dropped.
                if (!object.isBoxThree() || Progress.babeLevels[0] >= 4) {
                    if (!object.isBoxFour() || Progress.babeLevels[1] >= 4) {
                        nodex.children.addElement(object);
                        if (nodex.primaryChildIndex == -1 && object.iconIndex != -1) {
                            nodex.primaryChildIndex = object.iconIndex;
                        }
                    }
                }
            }
        }
        return node;
    }

    public Matrix4 getTransform() {
        return this.localTransform;
    }

    public void setVisible(boolean val) {
        this.visible = val;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setUseAlternate(boolean val) {
        this.useAlternate = val;
    }

    public void update() {
        // Renders with the alternate material when useAlternate is set, and otherwise with the
        // normal one. With simpleRendering, the children are skipped entirely.
        if (this.useAlternate) {
            this.alternateMaterial.render(this.localTransform);
        } else {
            this.material.render(this.localTransform);
        }
        if (DeviceConfig.simpleRendering) {
            return;
        }
        int childIdx = 0;
        while (childIdx < this.children.size()) {
            TrackIcon object = (TrackIcon) this.children.elementAt(childIdx);
            if (object != null) {
                // Enabled children draw immediately; disabled ones are deferred to the shared
                // renderer list.
                if (!object.isDisabled()) {
                    object.draw();
                } else {
                    renderer.addElement(object);
                }
                if (object.isBoxOne()) {
                    visibleParts.addElement(object);
                }
            }
            childIdx++;
        }
    }

    /**
     * The position is moved into local space, and a ray from 20 units above is cast 40 units
     * straight down. On a hit, the player's progress is set from the hit height: with a pick
     * distance of 0.25, it gets the player's y + 20 - 10 = y + 10. The player's own y is used even
     * when the tested position is another point.
     */
    public boolean isVisibleAt(float[] position) {
        tmpVector[0] = position[0];
        tmpVector[1] = position[1];
        tmpVector[2] = position[2];
        tmpVector[3] = 1.0f;
        this.inverseTransform.transform(tmpVector);
        boolean hit = this.material.pick(tmpVector[0], (tmpVector[1] + 20.0f),
                tmpVector[2], 0.0f, -40.0f, 0.0f);
        if (hit) {
            Car player = (Car) RaceController.getPlayer();
            player.updateProgress((player.position[1] + 20.0f) - (40.0f * this.material.getPickDistance()));
        }
        return hit;
    }

    /**
     * Uses the same 40-unit ray as isVisibleAt and moves the target's y to the hit height. A pick
     * distance of 0.5 leaves y unchanged, and 0.75 lowers it by 10. A miss leaves the target
     * untouched.
     */
    public void clampToSurface(Vehicle target) {
        tmpVector[0] = target.position[0];
        tmpVector[1] = target.position[1];
        tmpVector[2] = target.position[2];
        tmpVector[3] = 1.0f;
        this.inverseTransform.transform(tmpVector);
        boolean hit = this.material.pick(tmpVector[0], tmpVector[1] + 20.0f, tmpVector[2], 0.0f, -40.0f, 0.0f);
        if (hit) {
            float limit = (target.position[1] + 20.0f) - (40.0f * this.material.getPickDistance());
            target.position[1] = limit;
        }
    }
}
