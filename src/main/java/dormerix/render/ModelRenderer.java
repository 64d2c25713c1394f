package dormerix.render;

import javax.microedition.m3g.Group;

import dormerix.scene.Matrix4;
import dormerix.scene.Renderer3D;

/**
 * Draws one model through M3G at a given transform. The model is a Group carrying the model ID
 * with one part, a child Group carrying the part ID.
 */
public class ModelRenderer {
    private Group model;

    /**
     * The groups carry only the two user IDs and no geometry.
     */
    public ModelRenderer(short modelId, short partId) {
        model = new Group();
        model.setUserID(modelId);
        Group part = new Group();
        part.setUserID(partId);
        model.addChild(part);
    }

    public void render(Matrix4 transform) {
        // getTransform reuses one Transform per matrix, refreshed from the matrix on each render.
        Renderer3D.g3d.render(model, transform.getTransform());
    }
}
