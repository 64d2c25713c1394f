/*
 * Animates a full-screen rain or snow overlay from per-particle arrays of x, y and speed, plus a
 * list of short-lived splashes during rain. mode 0 turns tick and draw off, 2 selects snow and any
 * other value rain. load must run before tick or draw, since it allocates the arrays and loads the
 * images; tick moves particles and ages splashes, and draw renders them, both scaled by the
 * player's absolute spinRate.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;

import java.util.Random;
import java.util.Vector;

public final class WeatherEffect {
   /**
    * 0 off, 2 snow, anything else rain; starts at 1.
    */
   int mode;
   private int dropCount;
   private int visibleCount;
   private int[] xs;
   private int[] ys;
   private int[] speeds;
   private Random random;
   private int timer;
   private Image2[] dropImages;
   private Image2[] splashImages;
   private Image2[] snowImages;
   private Vector splashes;
   private long lastSplashTime;
   private long nextSplashTime;

   public WeatherEffect() {
      int[] colors = new int[]{5592422, 4473941, 6710903, 3355460};
      this.xs = null;
      this.ys = null;
      this.speeds = null;
      this.mode = 1;
      this.dropImages = null;
      this.splashImages = null;
      this.snowImages = null;
      this.splashes = new Vector();
      this.lastSplashTime = 0L;
      this.nextSplashTime = 0L;
   }

   public final void load(int width, int height) {
      if(this.dropImages == null) {
         this.dropImages = new Image2[3];
      }

      this.dropImages[0] = ImageLoader.load("/rain_drop_1.png");
      this.dropImages[1] = ImageLoader.load("/rain_drop_2.png");
      this.dropImages[2] = ImageLoader.load("/rain_drop_3.png");
      if(this.splashImages == null) {
         this.splashImages = new Image2[3];
      }

      this.splashImages[0] = ImageLoader.load("/scr_rain_1.png");
      this.splashImages[1] = ImageLoader.load("/scr_rain_2.png");
      this.splashImages[2] = ImageLoader.load("/scr_rain_3.png");
      if(this.snowImages == null) {
         this.snowImages = new Image2[5];
      }

      this.snowImages[0] = ImageLoader.load("/scr_snow_1.png");
      this.snowImages[1] = ImageLoader.load("/scr_snow_2.png");
      this.snowImages[2] = ImageLoader.load("/scr_snow_3.png");
      this.snowImages[3] = ImageLoader.load("/scr_snow_4.png");
      this.snowImages[4] = ImageLoader.load("/scr_snow_5.png");
      this.dropCount = 50;
      this.visibleCount = 30;
      // Arrays hold the larger of the two counts, 50; snow uses only the first 30 entries.
      int count = this.dropCount;
      if(this.visibleCount > this.dropCount) {
         count = this.visibleCount;
      }

      this.random = new Random();
      this.xs = new int[count];
      this.ys = new int[count];
      this.speeds = new int[count];

      for(int index = 0; index < count; ++index) {
         this.xs[index] = Math.abs(this.random.nextInt()) % GameMain.screenWidth;
         this.ys[index] = Math.abs(this.random.nextInt()) % GameMain.screenHeight;
         // Speeds run from 1 to 5, which also picks snowImages[speed - 1] in draw.
         this.speeds[index] = Math.abs(this.random.nextInt(5)) + 1;
      }

      this.timer = 0;
   }

   public final void tick(float dt) {
      if(this.mode != 0) {
         int index;
         Vehicle player;
         float speed = (player = RaceController.getPlayer()) != null?Math.abs(player.spinRate):0.0F;
         // Horizontal drift grows with the player's speed.
         int drift = -5;
         // Above 0.75 gives -1, above 0.5 gives -2, above 0.25 gives -3, otherwise -5 remains.
         if(speed > 1.0F) {
            drift = -1;
         } else if(speed > 0.75F) {
            drift = -1;
         } else if(speed > 0.5F) {
            drift = -2;
         } else if(speed > 0.25F) {
            drift = -3;
         }

         int step;
         if(this.mode == 2) {
            // Integer division: drift -1 gives step 0, -2 and -3 give -1, and -5 gives -2.
            step = drift / 2;

            for(index = 0; index < this.visibleCount; ++index) {
               // Positions change per tick, not per second; x wraps by one screen width once
               // negative, y by one height once past the bottom.
               this.xs[index] += step * this.speeds[index];
               if(this.xs[index] < 0) {
                  this.xs[index] += GameMain.screenWidth;
               }

               this.ys[index] += 4 * this.speeds[index];
               if(this.ys[index] > GameMain.screenHeight) {
                  this.ys[index] -= GameMain.screenHeight;
               }
            }
         } else {
            // Rain step ranges from -2 to -10 and the fall is 24 per speed unit per tick; speed 3
            // at drift -5 moves x by -30 and y by 72.
            step = drift << 1;

            for(index = 0; index < this.dropCount; ++index) {
               this.xs[index] += step * this.speeds[index];
               if(this.xs[index] < 0) {
                  this.xs[index] += GameMain.screenWidth;
               }

               this.ys[index] += 24 * this.speeds[index];
               if(this.ys[index] > GameMain.screenHeight) {
                  this.ys[index] -= GameMain.screenHeight;
               }
            }
         }

         this.timer -= (int)(dt * 1000.0F);
         if(this.timer <= 0) {
            this.random.nextInt();
            this.random.nextInt();
            // Restarts at 3000 to 3999 milliseconds once dt has run it to zero or below.
            this.timer = 3000 + Math.abs(this.random.nextInt()) % 1000;
            this.random.nextInt();
         }

         if(GameMain.nowMillis() > this.nextSplashTime) {
            RainDrop splash;
            (splash = new RainDrop()).x = (float)Math.abs(this.random.nextInt() % GameMain.screenWidth);
            splash.y = (float)Math.abs(this.random.nextInt() % GameMain.screenHeight);
            splash.stage = Math.abs(this.random.nextInt() % 2);
            splash.age = 0L;
            this.splashes.addElement(splash);
            this.lastSplashTime = GameMain.nowMillis();
            // The next splash comes 400 to 799 milliseconds after this one.
            this.nextSplashTime = this.lastSplashTime + (400L + Math.abs(this.random.nextLong() % 400L));
         }

         // Walks backwards so removing a splash does not skip the next one. Each stage lasts just
         // over 300 ms of frame time and slides 6, 12 or 20 pixels per second; a splash starting
         // at stage 1 lives two stages, one starting at stage 0 three.
         for(index = this.splashes.size() - 1; index >= 0; --index) {
            RainDrop splash = (RainDrop)this.splashes.elementAt(index);
            long frameTime = GameMain.frameTimeMs;
            if(splash.stage == 0) {
               splash.y += (float)frameTime * 6.0F / 1000.0F;
            } else if(splash.stage == 1) {
               splash.y += (float)frameTime * 12.0F / 1000.0F;
            }

            if(splash.stage == 2) {
               splash.y += (float)frameTime * 20.0F / 1000.0F;
            }

            splash.age += frameTime;
            if(splash.age > 300L) {
               ++splash.stage;
               splash.age = 0L;
            }

            if(splash.stage > 2) {
               this.splashes.removeElementAt(index);
            }
         }

      }
   }

   public final void draw() {
      if(this.mode != 0) {
         // Above speed 1 every particle is drawn, otherwise every second one.
         int stride = 2;
         Vehicle player;
         float speed = (player = RaceController.getPlayer()) != null?Math.abs(player.spinRate):0.0F;
         if(speed > 1.0F) {
            stride = 1;
         } else if(speed > 0.75F) {
            stride = 2;
         } else if(speed > 0.5F) {
            stride = 2;
         } else if(speed > 0.25F) {
            stride = 2;
         }

         int index;
         if(this.mode == 2) {
            Draw.setColor(16777215);

            for(index = 0; index < this.visibleCount; index += stride) {
               if(this.snowImages[this.speeds[index] - 1] != null) {
                  Draw.drawImage(this.snowImages[this.speeds[index] - 1], this.xs[index], this.ys[index], 36);
               }
            }

         } else {
            for(index = 0; index < this.dropCount; index += stride) {
               // The image is picked at random each frame, so a drop's look changes between the
               // three every frame.
               int imageIndex = this.random.nextInt(3);
               if(this.dropImages[imageIndex] != null) {
                  Draw.drawImage(this.dropImages[imageIndex], this.xs[index], this.ys[index], 20);
               }
            }

            for(index = this.splashes.size() - 1; index >= 0; --index) {
               RainDrop splash;
               // The stage check keeps the splashImages index in range even if tick has not yet
               // removed a finished splash.
               if((splash = (RainDrop)this.splashes.elementAt(index)).stage <= 2 && this.splashImages[splash.stage] != null) {
                  Draw.drawImage(this.splashImages[splash.stage], (int)splash.x, (int)splash.y, 36);
               }
            }

         }
      }
   }
}
