/*
 * Top-level help menu with three entries: controls, game modes and credits. Controls builds a
 * dialog with the localized controls text, game modes opens `HelpTopicMenu` and credits opens
 * `CreditsScreen`. Because the constructor calls `onSelect(0)`, creating this menu shows the
 * controls dialog at once. Back leads to `MainMenu` in screen mode 3 and to `PauseMenu` otherwise.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class HelpMenu extends MenuScreen {

	public HelpMenu() {
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_HELP_MENU_CONTROLS"));
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_HELP_MENU_GAME_MODES"));
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_CREDITS"));
		this.setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
		this.setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_HELP")));
		// Opens the controls dialog right away, with this menu passed to the dialog.
		this.onSelect(0);
	}

	public final void onSelect(int index) {
		if (index == 0) {
			// The dialog spans the screen width minus a side margin on each side.
			DialogScreen helpDialogScreen = new DialogScreen(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, true, this);
			
			String text = "";
			
			switch(index) {
				case 0:
					helpDialogScreen.setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "HELP_MENU_CONTROLS")));
			}
			
			switch(index) {
				case 0:
					// `useTranslatedKeys` selects the `_TS` variant of the controls text.
					text = GameMain.textBundle.getText(Strings.language, GameMain.useTranslatedKeys ? "TID_HELP_CONTROLS_TS" : "TID_HELP_CONTROLS");
			}
			
			helpDialogScreen.setSoftKeys(null, null, null, Layout.sbBack, Layout.sbBackS, GameMain.textBundle.getText(Strings.language, "SOFT_BUTTON_BACK"));
			helpDialogScreen.layoutItems();
			// The text is set after `layoutItems`, so it is placed using the laid-out dialog.
			helpDialogScreen.setText(text, "+");
			Screen.setCurrent(helpDialogScreen);
			
		} else if (index == 1) {
			Screen.setCurrent(new HelpTopicMenu());
		} else if (index == 2) {
			Screen.setCurrent(new CreditsScreen());
		}
	}

	public final boolean onBack() {
		// Screen mode 3 is the main-menu context; any other mode returns to the pause menu.
		if (GameMain.screenMode != 3) {
			Screen.setCurrent(new PauseMenu());
		} else {
			Screen.setCurrent(new MainMenu());
		}
		return true;
	}

	public final boolean onConfirm() {
		this.onSelect(selectedIndex);
		return true;
	}

}
