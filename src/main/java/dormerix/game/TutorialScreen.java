/*
 * Drives the in-race tutorial with static step state and shows each step's text in a dialog.
 * GameMain.update feeds addProgress with frame milliseconds while a race runs with no screen up.
 * When progress passes the step's target, the session pauses and this dialog opens with the step's
 * text, or with a failure text if the same step comes back. Gameplay calls the complete and check
 * methods, which advance stepIndex only after that step's dialog was confirmed. Confirming resumes
 * the session, and the dialog confirmed at step 4 ends the tutorial.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class TutorialScreen extends DialogScreen {
    public static int enabled = 1;
    private static int stepProgress = 0;
    private static int stepIndex = 0;
    /**
     * Step whose dialog was confirmed last; -1 before the first.
     */
    private static int lastStepIndex = -1;
    /**
     * Number of times in a row the same step's dialog has reopened; a non-zero value selects the
     * failure text.
     */
    private static int failCount = 0;

    private static String[] keysDefault = new String[] {
            "TUTORIAL_INDEX_1",
            "TUTORIAL_INDEX_2",
            "TUTORIAL_INDEX_3",
            "TUTORIAL_INDEX_4",
            "TUTORIAL_INDEX_5"
    };
    private static String[] keysTranslated = new String[] {
            "TUTORIAL_INDEX_1",
            "TUTORIAL_INDEX_2_TS",
            "TUTORIAL_INDEX_3_TS",
            "TUTORIAL_INDEX_4",
            "TUTORIAL_INDEX_5"
    };
    /**
     * Bit 1 and bit 2 record the two actions of step 1; both are needed, giving the value 3.
     */
    private static int completedMask = 0;
    /**
     * Milliseconds of progress before each step's dialog opens; a 0 target opens it on the first
     * frame with a positive delta.
     */
    private static int[] stepTargets = new int[] {
            0, 0, 15000, 15000, 15000, 15000, 10000
    };
    /**
     * Step 0 starts done, so confirming its dialog moves straight on to step 1.
     */
    private static int[] stepDone = new int[] {
            1, 0, 0, 0, 0, 0, 0
    };

    public static void completeStepOne() {
        if (stepIndex == 1) {
            completedMask |= 1;
        }
        if (completedMask == 3) {
            tryCompleteStep(1);
        }
    }

    public static void completeStepTwo() {
        if (stepIndex == 1) {
            completedMask |= 2;
        }
        if (completedMask == 3) {
            tryCompleteStep(1);
        }
    }

    public static void checkStepTwo() {
        if (stepIndex == 2) {
            tryCompleteStep(2);
        }
    }

    public static void checkStepThree() {
        if (stepIndex == 3) {
            tryCompleteStep(3);
        }
    }

    public static void reset() {
        stepIndex = 0;
        lastStepIndex = -1;
        stepProgress = 0;
        completedMask = 0;
        stepDone = new int[] {
                1, 0, 0, 0, 0, 0
        };
    }

    public static void addProgress(int delta) {
        if (stepIndex >= 5) {
            return;
        }

        stepProgress += delta;
        int target = stepTargets[stepIndex];
        // Once a step's dialog has been confirmed, its target becomes 14999, so an unfinished step
        // reopens as a failure after about 15 s.
        if (lastStepIndex == stepIndex) {
            target = 14999;
        }
        if (stepProgress > target) {
            if (stepIndex == lastStepIndex) {
                failCount++;
            } else {
                failCount = 0;
            }
            GameMain.getSession().pause();
            Screen.setCurrent(new TutorialScreen());
        }
    }

    /**
     * A step completes only while its own dialog was the last one confirmed. Progress is not
     * cleared here, and entering step 4 takes 2000 ms off. For example, completing at 6000 ms
     * leaves 4000, so the step 4 dialog opens after 11000 more.
     */
    private static void tryCompleteStep(int requiredLast) {
        if (lastStepIndex == requiredLast && stepIndex == requiredLast) {
            stepDone[stepIndex] = 1;
            stepIndex++;
            if (stepIndex == 4) {
                stepProgress -= 2000;
            }
        }
    }

    public TutorialScreen() {
        super(Metrics.marginSide, Metrics.menuTop,
                GameMain.screenWidth - (Metrics.marginSide * 2), Metrics.menuWidth,
                true, null);
        ((Car) RaceController.getPlayer()).refillNitro();
        setSoftKeys(Layout.sbOk, Layout.sbOkS, null, null);
        layoutItems();
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_TUTORIAL_WND_HEADER")));
        if (failCount == 0) {
            if (GameMain.useTranslatedKeys) {
                setText(GameMain.textBundle.getText(Strings.language, keysTranslated[stepIndex]));
            } else {
                setText(GameMain.textBundle.getText(Strings.language, keysDefault[stepIndex]));
            }
        } else {
            // Failure keys are numbered from 1, so step 2 uses ID_TUTORIAL_FAILED_INDEX_3.
            setText(GameMain.textBundle.getText(Strings.language, "ID_TUTORIAL_FAILED_INDEX_" + (stepIndex + 1)));
        }
    }

    public final boolean onConfirm() {
        GameMain.getSession().resume();
        Screen.setCurrent(null);
        lastStepIndex = stepIndex;
        // The index advances here only for a step that is already done; otherwise the same step is
        // retried with its progress reset.
        if (stepDone[stepIndex] > 0) {
            stepIndex++;
        }
        if (stepIndex == 2) {
            RaceController.resetCamera();
            ((Car) RaceController.getPlayer()).reset();
        }
        if (stepIndex == 1) {
            RaceController.resetCamera();
        } else if (stepIndex == 4) {
            // Setting enabled to 0 stops GameMain.update from feeding progress, and saveOptions
            // stores the change.
            enabled = 0;
            Strings.saveOptions();
            RaceController.useMillisTiming = false;
            GameMain.setScreenMode(3);
            // In menu mode 1, play continues at city select from race 0; otherwise it returns to
            // MainMenu2.
            if (MainMenu2.mode == 1) {
                Progress.currentRace = 0;
                RaceController.getPlayer().setFrame(0);
                Screen.setCurrent(new CitySelectScreen());
            } else {
                Screen.setCurrent(new MainMenu2());
            }
        }
        stepProgress = 0;
        return true;
    }
}
