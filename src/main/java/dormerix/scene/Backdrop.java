/*
 * Keeps one shared M3G `Background` that `load` fills with a texture and fill colour, `setCropX`
 * moves horizontally, and `clear` uses to clear the 3D target through Renderer3D.g3d.
 */
package dormerix.scene;

import dormerix.game.GameMain;
import dormerix.graphics.ImageLoader;

import javax.microedition.m3g.Background;
import javax.microedition.m3g.Image2D;

/**
 * Backdrop
 * Ładuje teksturę i ustawia Background w kontekście M3G
 */
public final class Backdrop {
   private static Background background = new Background();
   private static Image2D image;


   public static void load(String path, int color) {
      try {
         // If this throws, `image` keeps its earlier value (null before the first success), and
         // the setup below still runs.
         image = new Image2D(Image2D.RGB, ImageLoader.load(path).image);

      } catch (Exception ex) {
         ex.printStackTrace();
      }

      background.setImage(image);
      background.setColor(color);
      // The image tiles horizontally; above and below it the fill colour shows.
      background.setImageMode(Background.REPEAT, Background.BORDER);
   }

   public static void setCropX(int cropX) {
      // The window is always the screen width by 320 high and starts at `cropX`. With tiling on,
      // any shift wraps around.
      background.setCrop(cropX, 0, GameMain.screenWidth, 320);
   }

   public static void clear() {
      Renderer3D.g3d.clear(background);
   }
}
