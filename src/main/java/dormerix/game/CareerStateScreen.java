/*
 * Shows what the player earned from an event together with the running career totals, and on Ok
 * tries to buy the next career step. The constructor adds the gained cash and points straight into
 * the shared Progress totals, so draw later reads totals that already include them. With no parent
 * screen the award view is shown, and Ok runs the purchase, then the save, then the game-over
 * call. With a parent screen only the totals are shown and Back returns to the city. Progress.step
 * picks which step Ok tries; it rises by one per purchase and wraps to 0 after step 14.
 */
package dormerix.game;

import dormerix.text.TextRenderer;
import dormerix.graphics.Draw;
import dormerix.ui.Screen;

public final class CareerStateScreen extends HudScreen implements GameListener {

    /**
     * Step costs are in points unless the name says CASH; steps 4 and 9 charge both. Each case
     * checks points with >= before subtracting, so a purchase never takes points below zero when
     * they started at zero or more.
     */
    private static int STEP0_COST = 300;
    private static int STEP1_COST = 400;
    private static int STEP10_COST = 600;
    private static int STEP11_COST = 400;
    private static int STEP12_COST = 400;
    private static int STEP13_COST = 400;
    private static int STEP14_COST = 400;
    private static int STEP2_COST = 450;
    private static int STEP3_COST = 500;
    private static int STEP4_CASH_COST = 500;
    private static int STEP4_POINTS_COST = 500;
    private static int STEP5_COST = 500;
    private static int STEP6_COST = 600;
    private static int STEP7_COST = 600;
    private static int STEP8_COST = 400;
    private static int STEP9_CASH_COST = 500;
    private static int STEP9_POINTS_COST = 500;
    /**
     * Only whether this is null is ever read: null selects the award view with Ok, non-null the
     * view-only mode with Back.
     */
    private Screen parent;
    /**
     * The gained amounts are kept only for the award view's display; the totals were already
     * updated in the constructor.
     */
    private int gainedCash;
    private int gainedPoints;

    public CareerStateScreen(int cash, int points, Screen screen) {
        showBottomText = false;
        showTopText = false;
        parent = screen;
        gainedCash = cash;
        gainedPoints = points;
        // Totals are credited once, here at construction, not on start or confirm; building a
        // second instance with the same arguments credits them again.
        Progress.points += points;
        Progress.cash += cash;
        // onStart sets the soft keys again and also covers the null-parent case with an Ok key.
        if (screen != null) {
            setSoftKeys(null, null, Layout.sbBack, Layout.sbBackS);
        }
    }

    public final void onStart() {
        // Makes this the current screen before choosing which soft keys to show.
        Screen.setCurrent(this);
        if (parent != null) {
            setSoftKeys(null, null, Layout.sbBack, Layout.sbBackS);
        } else {
            setSoftKeys(Layout.sbOk, Layout.sbOkS, null, null);
        }
    }

    public final void onPause() {
    }

    public final void onStop() {
    }

    public final void draw() {
        // While the session is paused nothing is drawn.
        if (!GameMain.getSession().isPaused()) {
            if (parent == null) {
                // The award block starts above the centre by both icon heights and the totals
                // block starts below it by the same amount. Example: height 320 and 20-pixel icons
                // give award rows at 120 and 140 and total rows at 200 and 220.
                int y = GameMain.screenHeight / 2 - Layout.cashIcon.getHeight() - Layout.fpIcon.getHeight();
                TextRenderer.drawText(GameMain.textBundle.getText(Strings.language, "TID_AWARDER_FPCASH"), 0, y, 36, 0);
                Draw.drawImage(Layout.cashIcon, GameMain.screenWidth / 2, y, 24);
                TextRenderer.drawText(GameMain.primaryFont.translate(new StringBuffer().append(" ").append(gainedCash).toString()), GameMain.screenWidth / 2, y, 20, 0);
                y += Layout.cashIcon.getHeight();
                Draw.drawImage(Layout.fpIcon, GameMain.screenWidth / 2, y, 24);
                // This row shows Progress.pointsBase plus the gained points, while the cash row
                // above shows gainedCash alone.
                TextRenderer.drawText(GameMain.primaryFont.translate(new StringBuffer().append(" ").append(Progress.pointsBase + gainedPoints).toString()), GameMain.screenWidth / 2, y, 20, 0);
                y = GameMain.screenHeight / 2 + Layout.cashIcon.getHeight() + Layout.fpIcon.getHeight();
                TextRenderer.drawText(GameMain.textBundle.getText(Strings.language, "TID_CAREER_STATE"), 0, y, 36, 0);
                Draw.drawImage(Layout.cashIcon, GameMain.screenWidth / 2, y, 24);
                TextRenderer.drawText(GameMain.primaryFont.translate(new StringBuffer().append(" ").append(Progress.cash).toString()), GameMain.screenWidth / 2, y, 20, 0);
                y += Layout.cashIcon.getHeight();
                Draw.drawImage(Layout.fpIcon, GameMain.screenWidth / 2, y, 24);
                TextRenderer.drawText(GameMain.primaryFont.translate(new StringBuffer().append(" ").append(Progress.points).toString()), GameMain.screenWidth / 2, y, 20, 0);
            } else {
                // View-only layout: the heading sits at the centre and each row steps down by the
                // cash icon's height, including the points row.
                int y = GameMain.screenHeight / 2;
                TextRenderer.drawText(GameMain.textBundle.getText(Strings.language, "TID_CAREER_STATE"), 0, y, 36, 0);
                y += Layout.cashIcon.getHeight();
                Draw.drawImage(Layout.cashIcon, GameMain.screenWidth / 2, y, 24);
                TextRenderer.drawText(GameMain.primaryFont.translate(new StringBuffer().append(" ").append(Progress.cash).toString()), GameMain.screenWidth / 2, y, 20, 0);
                y += Layout.cashIcon.getHeight();
                Draw.drawImage(Layout.fpIcon, GameMain.screenWidth / 2, y, 24);
                TextRenderer.drawText(GameMain.primaryFont.translate(new StringBuffer().append(" ").append(Progress.points).toString()), GameMain.screenWidth / 2, y, 20, 0);
            }
        }
    }

    public final void onTick(float dt) {
    }

    public final void onEvent(int eventCode) {
    }

    public final boolean onConfirm() {
        // Only the award view handles Ok; in view-only mode false is returned and the key is left
        // unhandled.
        if (parent == null) {
            boolean bought = false;
            // Each career step costs points (some also cash) and unlocks the next reward
            switch (Progress.step) {
                // Example: with 350 points, step 0 leaves 50, records step (0, 1), moves
                // Progress.step to 1 and shows the unlock screen for (0, 1) with a new CityScreen.
                // With 250 points nothing changes and bought stays false.
                case 0:
                    if (Progress.points >= STEP0_COST) {
                        Progress.points -= STEP0_COST;
                        Progress.addStep(0, 1);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 0, 1));
                        // This break leaves the switch after a purchase; the break below runs only
                        // when the cost check fails.
                        break;
                    }
                    break;

                case 1:
                    if (Progress.points >= STEP1_COST) {
                        Progress.points -= STEP1_COST;
                        Progress.addStep(0, 2);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 0, 2));
                        break;
                    }
                    break;

                case 2:
                    if (Progress.points >= STEP2_COST) {
                        Progress.points -= STEP2_COST;
                        Progress.addStep(0, 3);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 0, 3));
                        break;
                    }
                    break;

                case 3:
                    if (Progress.points >= STEP3_COST) {
                        Progress.points -= STEP3_COST;
                        Progress.addStep(2, 1);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 2, 1));
                        break;
                    }
                    break;

                case 4:
                    // Cash must be strictly greater than the cost: 500 cash is refused, while 501
                    // is accepted and leaves 1.
                    if (Progress.points >= STEP4_POINTS_COST && Progress.cash > STEP4_CASH_COST) {
                        Progress.points -= STEP4_POINTS_COST;
                        Progress.cash -= STEP4_CASH_COST;
                        Progress.addStep(2, 2);
                        // Step 4 also grants bonus 1, and its unlock screen gets a ScreenWrapper
                        // holding the city screen and 1 instead of a bare CityScreen.
                        Progress.addBonus(1);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new ScreenWrapper(new CityScreen(), 1), 2, 2));
                        break;
                    }
                    break;

                case 5:
                    if (Progress.points >= STEP5_COST) {
                        Progress.points -= STEP5_COST;
                        Progress.addStep(2, 3);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 2, 3));
                        break;
                    }
                    break;

                case 6:
                    if (Progress.points >= STEP6_COST) {
                        Progress.points -= STEP6_COST;
                        Progress.addStep(0, 4);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 0, 4));
                        break;
                    }
                    break;

                case 7:
                    if (Progress.points >= STEP7_COST) {
                        Progress.points -= STEP7_COST;
                        // Step 7 records two steps at once, (1, 1) and (2, 4).
                        Progress.addStep(1, 1);
                        Progress.addStep(2, 4);
                        Progress.step++;
                        bought = true;
                        // The (1, 1) unlock screen is passed as the first argument of the (2, 4)
                        // screen, the slot where other cases pass the city screen.
                        Screen.setCurrent(new BabeUnlockScreen(new BabeUnlockScreen(new CityScreen(), 1, 1), 2, 4));
                        break;
                    }
                    break;

                case 8:
                    if (Progress.points >= STEP8_COST) {
                        Progress.points -= STEP8_COST;
                        Progress.addStep(1, 2);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 1, 2));
                        break;
                    }
                    break;

                case 9:
                    if (Progress.points >= STEP9_POINTS_COST && Progress.cash > STEP9_CASH_COST) {
                        Progress.points -= STEP9_POINTS_COST;
                        Progress.cash -= STEP9_CASH_COST;
                        Progress.addStep(3, 1);
                        // Like step 4, step 9 adds a bonus, here 2, and wraps the city screen with
                        // the same number.
                        Progress.addBonus(2);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new ScreenWrapper(new CityScreen(), 2), 3, 1));
                        break;
                    }
                    break;

                case 10:
                    if (Progress.points >= STEP10_COST) {
                        Progress.points -= STEP10_COST;
                        Progress.addStep(3, 2);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 3, 2));
                        break;
                    }
                    break;

                case 11:
                    if (Progress.points >= STEP11_COST) {
                        Progress.points -= STEP11_COST;
                        Progress.addStep(1, 3);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 1, 3));
                        break;
                    }
                    break;

                case 12:
                    if (Progress.points >= STEP12_COST) {
                        Progress.points -= STEP12_COST;
                        Progress.addStep(3, 3);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 3, 3));
                        break;
                    }
                    break;

                case 13:
                    if (Progress.points >= STEP13_COST) {
                        Progress.points -= STEP13_COST;
                        Progress.addStep(1, 4);
                        Progress.step++;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 1, 4));
                        break;
                    }
                    break;

                case 14:
                    if (Progress.points >= STEP14_COST) {
                        Progress.points -= STEP14_COST;
                        Progress.addStep(3, 4);
                        // The last step sets the counter back to 0, so the next Ok tries step 0
                        // again at 300 points.
                        Progress.step = 0;
                        bought = true;
                        Screen.setCurrent(new BabeUnlockScreen(new CityScreen(), 3, 4));
                        break;
                    }
                    break;
            }
            // A failed purchase goes straight to the city. A successful one passes the new step
            // value to UnlockSave.unlock, for example 1 after buying step 0 and 0 after step 14.
            if (!bought) {
                Screen.setCurrent(new CityScreen());
            } else {
                UnlockSave.unlock(Progress.step);
            }
            // These three calls run whether or not anything was bought. The save comes after every
            // Progress change above, so it holds the credited award and any purchase.
            GameMain.menuScreen.onPause();
            RaceController.saveGame();
            GameMain.getInstance().showGameOver();
            return true;
        } else {
            return false;
        }
    }

    public final boolean onBack() {
        // Back only works in view-only mode; the award view returns false so its only exit is Ok.
        if (parent != null) {
            Screen.setCurrent(new CityScreen());
            return true;
        } else {
            return false;
        }
    }
}
