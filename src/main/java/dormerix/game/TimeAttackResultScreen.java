/*
 * Judges a finished time-attack run and shows its time, a medal and a wrapped message. The
 * constructor stores the player's time in the static `lastTime` and keeps the lowest nonzero time
 * in `bestTime`. `onStart` compares the time with the track's gold, silver and bronze limits,
 * picks the image, text and reward, wraps the text and shows the screen. `draw` stacks the label,
 * the time, the medal and the message from top to bottom. Confirming sends the reward to the
 * career overlay in mode 2, otherwise it shows the win screen.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.ui.Screen;
import dormerix.ui.TitledItem;
import dormerix.text.TextRenderer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Ekran rezultatów Time Attack ( szybki przejazd ).
 */
public final class TimeAttackResultScreen extends BaseScreen implements GameListener {
    private String totalTimeText;
    private String medalText;
    private Vector lines;
    /**
     * Static, so this value and `bestTime` carry over between screens for the whole run of the
     * application.
     */
    private static long lastTime = 0L;
    /**
     * Zero means no run has been recorded yet. After that it only decreases, because a time
     * replaces it only when the time is lower.
     */
    private static long bestTime = 0L;
    /**
     * Stays null when no medal was earned, and `draw` then skips the image.
     */
    private Image2 medal = null;
    private int rewardCash = 0;
    private int rewardPoints = 0;

    public final void onStart() {
        Vehicle player = RaceController.getPlayer();
        // The track limit is multiplied by 1000 to match the unit of `accumulatedTime`, and the
        // finish must be strictly under it. For example, a gold limit of 60 gives 60000, so 59999
        // earns gold but exactly 60000 falls through to silver. The checks run from gold to
        // bronze, and the first match wins.
        if (RaceController.track.goldTime * 1000 - player.accumulatedTime > 0L) {
            this.medal = ImageLoader.load("/gold_medal.png", false);
            this.medalText = GameMain.textBundle.getText(Strings.language, "TID_TIME_ATTACK_GOLD");
            this.rewardCash = 100;
            this.rewardPoints = 220;
        } else if (RaceController.track.silverTime * 1000 - player.accumulatedTime > 0L) {
            this.medal = ImageLoader.load("/silver_medal.png", false);
            this.medalText = GameMain.textBundle.getText(Strings.language, "TID_TIME_ATTACK_SILVER");
            this.rewardCash = 60;
            this.rewardPoints = 170;
        } else if (RaceController.track.bronzeTime * 1000 - player.accumulatedTime > 0L) {
            this.medal = ImageLoader.load("/bronze_medal.png", false);
            this.medalText = GameMain.textBundle.getText(Strings.language, "TID_TIME_ATTACK_BRONZE");
            this.rewardCash = 40;
            this.rewardPoints = 145;
        } else {
            this.medalText = GameMain.textBundle.getText(Strings.language, "TID_TIME_ATTACK_NO");
        }

        // The message is wrapped once here to the screen width, so `draw` must not run before
        // `onStart`.
        this.lines = TextRenderer.wrap(this.medalText, "+", GameMain.screenWidth, 2);
        Screen.setCurrent(this);
    }


    public final void onPause() {
    }


    public TimeAttackResultScreen() {
        Vehicle player;
        lastTime = (player = RaceController.getPlayer()).accumulatedTime;
        // A zero `bestTime` is always replaced, so the first run becomes the best.
        if (bestTime == 0L || bestTime > lastTime) {
            bestTime = player.accumulatedTime;
        }

      setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_TIMEATTACK_RESULTS")));
        GameMain.textBundle.getText(Strings.language, "ID_TIME_ATTACK_NEW_RECORD");
        this.totalTimeText = HudOverlay.formatTime(RaceController.getPlayer().accumulatedTime);
        this.setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
    }

    public final void onStop() {
    }

    public final void onEvent(int i) {
    }

    public final void onTick(float dt) {
    }

    public final void draw() {
        int lineHeight = GameMain.primaryFont.getHeight();
        // The first line is anchored at its bottom, so `y` starts one line height down so that the
        // label stays on screen.
        int y = Layout.font.getLineHeight();
        TextRenderer.drawText(GameMain.textBundle.getText(Strings.language, "TID_TIME_ATTACK_TOTAL_TIME"), 0, y, Graphics.BOTTOM | Graphics.LEFT, 0);
        // Adds one and a half lines of space. With a font 16 high, `y` grows by 24.
        y = y + lineHeight * 3 / 2;
        TextRenderer.drawText(this.totalTimeText, GameMain.screenWidth >> 1, y, Graphics.BOTTOM | Graphics.HCENTER, 0);
        y += lineHeight;
        if (this.medal != null) {
            Draw.drawImage(this.medal, GameMain.screenWidth >> 1, y, Graphics.TOP | Graphics.HCENTER);
            // Moves the message below the image by the image's height.
            y += this.medal.getHeight();
        }

        y += lineHeight;
        int textLineHeight = GameMain.secondaryFont.getHeight();
        // The clip is reset to the full screen before the wrapped lines are drawn, so an earlier
        // clip cannot cut them off.
        Draw.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);

        for (int i = 0; i < this.lines.size(); ++i) {
            // Each line is spaced by the secondary font's height, not by the primary `lineHeight`
            // used above.
            TextRenderer.drawText((String) this.lines.elementAt(i), GameMain.screenWidth / 2, y + i * textLineHeight, Graphics.TOP | Graphics.HCENTER, 2);
        }

    }

    public final boolean onConfirm() {
        if (MainMenu2.mode == 2) {
            // The reward is 0 cash and 0 points when no medal was earned.
            GameMain.getSession().setOverlay(new CareerStateScreen(this.rewardCash, this.rewardPoints, null));
        } else {
            Screen.setCurrent(null);
            GameMain.getInstance().showWin();
        }

        return true;
    }

    public final boolean onBack() {
        // Returning false leaves the back key unhandled here.
        return false;
    }
}
