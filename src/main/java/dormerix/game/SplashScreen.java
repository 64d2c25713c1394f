package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.system.SysApp;
import dormerix.text.TextRenderer;
import dormerix.ui.Screen;

public final class SplashScreen extends Screen {
    private Image2 splashImage = null;
    private float elapsed = 0.0f;
    private int frameCount = 0;


    public final void update(float dt) {
        elapsed += dt;

        // The splash stays up for just over three seconds of accumulated dt.
        if (elapsed > 3.0f) {
            Screen.setCurrent(null);
            GameMain.getInstance().showWin();

			if(!SysApp.app.silent) {
				GameMain.shell.enable();
			}

            // In demo mode, read the demo limits and set the demo flags accordingly
            if (GameMain.demoEnabled) {
                // The timed limit check comes first...
                if (GameMain.demoTimeLeft == -1) {
                    // the time limit has not yet been loaded, so get it
                    GameMain.demoTimeLeft = GameMain.getInstance().getIntProperty("Glu-Demo-Time-Limit", -1);
                    // If it is limited...
                    if (GameMain.demoTimeLeft !=-1) {
                        GameMain.demoTimed = true;
                        // The property is in seconds and is stored as milliseconds; -1 means no
                        // limit.
                        GameMain.demoTimeLeft *= 1000;
                    }
                } else {
                    // the limit is already active...
                    GameMain.demoTimed = true;
                }

                // Now do a similar check for the session limit...
                if (GameMain.demoCountLeft == -1) {
                    // the count limit has not yet been loaded, so get it
                    GameMain.demoCountLeft = GameMain.getInstance().getIntProperty("Glu-Demo-Game-Limit", -1);
                    // if it is limited...
                    if (GameMain.demoCountLeft != -1) {
                        GameMain.demoCounted = true;
                    }
                } else {
                    // the limit is already active...
                    GameMain.demoCounted = true;
                }
            }
        }
    }
    
    public final void drawBackground() {
    }
    
    public final void draw() {
        Draw.setColor(0xFFFFFFFF);
        Draw.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);

        if (splashImage != null) {
            Draw.drawImage(splashImage, GameMain.screenWidth/2, GameMain.screenHeight/2, 0x03);
        }

        int splashHeight = GameMain.primaryFont.getHeight();
        
        TextRenderer.drawText(GameMain.textBundle.getText(Strings.language, "ID_GAME_LOADING"), GameMain.screenWidth/2, GameMain.screenHeight - splashHeight, 0x11, 0);

		// The upsell flags are reloaded on every draw.
		GameMain.loadUpsellFlags();

        if(GameMain.demoEnabled) {
            Draw.setColor(0xFFFFFFFF);
            Draw.fillRect(0, GameMain.screenHeight/2, GameMain.screenWidth, splashHeight);
        
            TextRenderer.drawText(GameMain.textBundle.getText(Strings.language, "ID_FREE_TRIAL"), GameMain.screenWidth/2, GameMain.screenHeight/2, 0x11, 0);
		}

        frameCount++;

		// Settings load on the second drawn frame, so the splash has already appeared on screen.
		if (frameCount == 2) {
			// settings are loaded once the splash has been drawn
			GameMain.getInstance().loadSettings();
		}
	}
    
    public SplashScreen() {
        splashImage = ImageLoader.load("/splash.png");
        elapsed = 0;
    }
    
}
