/*
 * Shows a live results table while the race keeps running faster in the background. The
 * constructor sets the column layout and headers and raises RaceController.timeScale to 20;
 * `onStart` stops the scene, records the player's rank and shows the screen. Each unpaused
 * `update` re-sorts the actors, lists only vehicles that have completed enough laps, and rebuilds
 * the table. Once more than seven have finished, or when the screen stops, the time scale returns
 * to 1. Confirming either opens the career overlay with rank-based rewards or hands over to the
 * win screen.
 */
package dormerix.game;

import dormerix.ui.ColumnWeight;
import dormerix.ui.TitledItem;
import dormerix.ui.Screen;
import dormerix.ui.ListScreen;

import java.util.Vector;

/**
 * Ekran pokazujący resultaty wyścigu.
 */
public final class RaceResultsScreen extends BackdropScreen implements GameListener {
    /**
     * Filled in parallel with `times`: index i of both describes the same finished vehicle, in
     * sorted order.
     */
    private Vector names = new Vector();
    private Vector times = new Vector();
    /**
     * Index of the player in `RaceController.actors` at the moment `onStart` runs; later sorts in
     * `update` do not change it. It indexes the reward tables in `onConfirm`.
     */
    private int selectedRank;

    public RaceResultsScreen() {
        super(0, false, 0);
        RaceController.timeScale = 20.0F;  //TIME SCALE
        columns = new Vector();
        // Column weights add up to 1.0 (0.12 + 0.48 + 0.4), for the rank, name and total-time
        // columns.
        columns.addElement(new ColumnWeight(0.12F, 8));
        columns.addElement(new ColumnWeight(0.48F, 4));
        columns.addElement(new ColumnWeight(0.4F, 1));

        headers.addElement(GameMain.primaryFont.translate(""));
        headers.addElement(GameMain.textBundle.getText(Strings.language, "ID_RESULTS_NICK"));
        headers.addElement(GameMain.textBundle.getText(Strings.language, "ID_RESULTS_TOTALTIME"));
        showHeader = true;

        // Modes 1 and 2 both turn on the simple layout.
        simpleMode = MainMenu2.mode == 2 || MainMenu2.mode == 1;
        setSoftKeys(Layout.sbOk, Layout.sbOkS, null, null);
        setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "TID_RACE_RESULTS")));
    }

    public final void onStart() {
        RaceController.scene.deactivate();
        Input.setState(1);
        Screen.setCurrent(this);
        // `indexOf` gives a 0-based rank, so the leading actor gives 0.
        this.selectedRank = RaceController.actors.indexOf(RaceController.getPlayer());
        Progress.setValue(Progress.RESULT_RANK, this.selectedRank);
    }

    public final void onStop() {
        RaceController.timeScale = 1.0F;
    }

    public final void onTick(float dt) {
    }

    public final void update(float dt) {
        if (!GameMain.getSession().isPaused()) {
            this.names.removeAllElements();
            this.times.removeAllElements();
            // Sorting before the copy puts the rows in the actors' sorted order, which the
            // numbering below relies on.
            RaceController.actors.sort();

            for (int i = 0; i < RaceController.actors.size(); ++i) {
                Vehicle vehicle;
                // A vehicle is listed only once its `lapCount` has reached `sceneType`; unfinished
                // vehicles are left out until a later tick.
                if ((vehicle = (Vehicle) RaceController.actors.elementAt(i)).lapCount >= RaceController.sceneType) {
                    this.names.addElement(vehicle.getName());
                    this.times.addElement(HudOverlay.formatTime(vehicle.accumulatedTime));
                }
            }

            Vector names = this.names;
            Vector times = this.times;
            Vector rows = names;
            ListScreen table = this;
            this.clearTable();

            // Row i is labelled i + 1, so the first row reads "1. ".
            for (int i = 0; i < rows.size(); ++i) {
                table.addCell(GameMain.primaryFont.translate(new StringBuffer().append(i + 1).append(". ").toString()), 0);
                table.addCell((String) rows.elementAt(i), 1);
                table.addCell((String) times.elementAt(i), 2);
            }

            // With more than seven finishers the accelerated time is no longer needed and play
            // goes back to normal speed.
            if (this.names.size() > 7) {
                RaceController.timeScale = 1.0F;
            }

        }
    }

    public final void onPause() {
    }

    public final void onEvent(int event) {
    }

    public final boolean onConfirm() {
        if (MainMenu2.mode == 2) {
            // Rewards come from the tables at `selectedRank`, so rank 0 takes the first entry of
            // each table.
            GameMain.getSession().setOverlay(new CareerStateScreen(LevelTables.cashRewards[this.selectedRank], LevelTables.pointRewards[this.selectedRank], null));
        } else {
            Screen.setCurrent(null);
            GameMain.getInstance().showWin();
        }

        return true;
    }

    public final boolean onBack() {
        return false;
    }
}
