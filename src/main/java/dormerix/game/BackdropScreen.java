package dormerix.game;

import dormerix.graphics.Draw;

/**
 * This class paints an opaque background behind the items of a list, rather than showing
 * them on top of whatever other screens may happen to be showing in the background.
 */
public class BackdropScreen extends dormerix.ui.ListScreen {

    public BackdropScreen(int firstItem, boolean front, int focus) {
        // All constructor arguments are ignored; the list is always built with 0, false and 0.
        super(0, false, 0);
    }

    public final void drawBackground() {
        Draw.setColor(0x31313B);
        Draw.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);

        Draw.drawImage(Layout.menuBackground, GameMain.screenWidth, GameMain.screenHeight, 0x28);        
        // Using <= draws one extra tile so that a partial last tile still covers the right edge.
        int count = GameMain.screenWidth / Layout.footerImage.getWidth();
        for(int i = 0; i <= count; i ++) {
            Draw.drawImage(Layout.footerImage, i * Layout.footerImage.getWidth(), GameMain.screenHeight, 0x21);
        }
    }

    public final void draw() {
        super.draw();
    }
}
