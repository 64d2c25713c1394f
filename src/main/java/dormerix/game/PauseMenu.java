/*
 * In-race pause menu. Constructing it pauses the shell. `close` resets the frame timer, resumes
 * the session, clears the current screen and resumes the shell. Restart reloads the current track,
 * sets a start countdown overlay and prepares actors before closing. Help, options and
 * quit-confirmation replace the screen.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class PauseMenu extends MenuScreen {

	public PauseMenu() {
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_MENU_RESUME"));
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_MENU_RESTART"));
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_HELP"));
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_OPTIONS"));
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_MAIN_MENU"));
		this.setSoftKeys(Layout.sbOk, Layout.sbOkS, GameMain.textBundle.getText(Strings.language, "SOFT_BUTTON_SELECT"), null, null, null);
		this.setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_PAUSE_MENU")));
		// The shell may be null, so pause and resume are both guarded.
		if(GameMain.shell != null) {
			GameMain.shell.pause();
		}
		layoutItems();
	}

	public final void onSelect(int index) {
		switch (index) {
			case 0:
				close();
				return;
			case 1:
				// A running tutorial is reset before the track is reloaded.
				if (TutorialScreen.enabled > 0)
					TutorialScreen.reset();

				// The track loads first, so the countdown overlay and `prepareActors` work on the
				// new track.
				GameMain.getSession().loadTrack(RaceController.trackIndex);
				GameMain.getSession().setOverlay(new StartCountdownScreen(RaceController.trackIndex));
				RaceController.prepareActors();
				close();
				return;
			case 2:
				Screen.setCurrent(new HelpMenu());
				return;
			case 3:
				Screen.setCurrent(new Strings());
				return;
			case 4:
				Screen.setCurrent(new ConfirmAbortDialog());
				return;
		}
	}

	@Override
	public final boolean onBack() {
		// Returns false, leaving the back key unhandled by this menu.
		return false;
	}

	private static boolean close() {
		// The frame timer is reset before resuming so that the paused time is not fed into the
		// next tick's delta.
		GameMain.getInstance().resetFrameTimer();
		GameMain.getSession().resume();
		Screen.setCurrent(null);

		if (GameMain.shell != null) {
			GameMain.shell.resume();
		}

		return true;
	}

}
