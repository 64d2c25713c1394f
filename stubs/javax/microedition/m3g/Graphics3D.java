/*
 * Plain stand-in for the M3G (JSR-184) renderer: it draws nothing and keeps only the state it is
 * given. Only the members the game calls are here.
 */
package javax.microedition.m3g;

/**
 * The single 3D rendering context. It keeps the target, viewport, camera, background and the last
 * node rendered; it draws no scene, it only clears the target to the background colour.
 */
public class Graphics3D {
    private static Graphics3D instance;

    private Object target;
    private boolean depthBuffer;
    private int hints;
    private int viewportX;
    private int viewportY;
    private int viewportWidth;
    private int viewportHeight;
    private Camera camera;
    private Transform cameraTransform;
    private Background background;
    private Node lastNode;
    private Transform lastTransform;

    private Graphics3D() {
    }

    public static Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target, boolean depthBuffer, int hints) {
        this.target = target;
        this.depthBuffer = depthBuffer;
        this.hints = hints;
    }

    public void releaseTarget() {
        target = null;
    }

    public void setViewport(int x, int y, int width, int height) {
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
    }

    public void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
        cameraTransform = transform;
    }

    public void clear(Background background) {
        this.background = background;
        if (target instanceof javax.microedition.lcdui.Graphics) {
            javax.microedition.lcdui.Graphics g = (javax.microedition.lcdui.Graphics) target;
            // A null background throws here; M3G clears to transparent black.
            g.setColor(background.getColor());
            g.fillRect(viewportX, viewportY, viewportWidth, viewportHeight);
        }
    }

    /**
     * Only records the call; M3G draws the node.
     */
    public void render(Node node, Transform transform) {
        lastNode = node;
        lastTransform = transform;
    }
}
