/*
 * Shows three logo images in turn, each on its own backdrop colour. It advances on a key press, a
 * pointer press, or after more than 3 s of update time. After the last logo it releases the
 * images, clears the current screen and opens the intro splash.
 */
package dormerix.game;

import dormerix.engine.KeyEvent;
import dormerix.engine.PointerEvent;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.ui.Screen;

public final class LogoSplashScreen extends Screen {
    private Image2[] logoTextures;
    private int[] backdropColors;
    /**
     * Seconds since the current logo appeared; restarted on every advance.
     */
    private float elapsed;
    /**
     * Index into both logoTextures and backdropColors; reaching 3 ends the screen.
     */
    private int logoIndex;

    public LogoSplashScreen() {
        logoTextures = new Image2[3];
        backdropColors = new int[] {-1, 0, -1};
        elapsed = 0f;

        logoTextures[0] = ImageLoader.load("/logo1.png");
        logoTextures[1] = ImageLoader.load("/logo2.png");
        logoTextures[2] = ImageLoader.load("/logo3.png");

        elapsed = 0f;
        logoIndex = 0;
    }

    public final void init() {
    }

    public final void draw() {
        Draw.setColor(backdropColors[logoIndex]);
        Draw.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        // A null slot shows only its backdrop colour.
        if (logoTextures[logoIndex] != null) {
            Draw.drawImage(logoTextures[logoIndex], GameMain.screenWidth / 2, GameMain.screenHeight / 2, 3);
        }
    }

    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Key releases are swallowed without advancing, so a press and its release move on by one
        // logo only.
        if (keyEvent.released) {
            return true;
        }

        elapsed = 0f;
        logoIndex++;
        if (logoIndex >= logoTextures.length) {
            finished = true;
            if (logoTextures[0] != null) {
                ImageLoader.release(logoTextures[0]);
            }
            if (logoTextures[1] != null) {
                ImageLoader.release(logoTextures[1]);
            }
            if (logoTextures[2] != null) {
                ImageLoader.release(logoTextures[2]);
            }
            // The screen is cleared first, and showIntro then installs the next one.
            Screen.setCurrent(null);
            GameMain.showIntro();
        }
        return true;
    }

    public final boolean onPointerEvent(PointerEvent pointerEvent) {
        // Only presses advance; other pointer events return false and fall through to the session.
        if (pointerEvent.pressed) {
            elapsed = 0f;
            logoIndex++;
            if (logoIndex >= logoTextures.length) {
                finished = true;
                if (logoTextures[0] != null) {
                    ImageLoader.release(logoTextures[0]);
                }
                if (logoTextures[1] != null) {
                    ImageLoader.release(logoTextures[1]);
                }
                if (logoTextures[2] != null) {
                    ImageLoader.release(logoTextures[2]);
                }
                Screen.setCurrent(null);
                GameMain.showIntro();
            }
            return true;
        }
        return false;
    }

    public final void update(float delta) {
        // delta is in seconds. At 0.5 s per frame, a logo advances on the seventh frame, when
        // elapsed reaches 3.5.
        elapsed += delta;
        if (elapsed > 3f) {
            elapsed = 0f;
            logoIndex++;
            if (logoIndex >= logoTextures.length) {
                finished = true;
                if (logoTextures[0] != null) {
                    ImageLoader.release(logoTextures[0]);
                }
                if (logoTextures[1] != null) {
                    ImageLoader.release(logoTextures[1]);
                }
                if (logoTextures[2] != null) {
                    ImageLoader.release(logoTextures[2]);
                }
                Screen.setCurrent(null);
                GameMain.showIntro();
            }
        }
    }
}
