package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitleBar;

public final class HelpMenu extends MenuScreen {

	public HelpMenu() {
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_HELP_MENU_CONTROLS"));
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_HELP_MENU_GAME_MODES"));
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_CREDITS"));
		this.setSoftKeyIcons(Layout.selectIcon, Layout.selectIconPressed, Layout.backIcon, Layout.backIconPressed);
		this.setTitle(new TitleBar(GameMain.textBundle.getText(Strings.language, "ID_HELP")));
		// The constructor fires the first entry itself, so opening this menu goes straight to the
		// controls dialog, not to the list.
		this.onSelect(0);
	}

	/**
	 * Only 0, 1 and 2 do anything; any other index is ignored. 0 opens a dialog, 1 and 2 swap in a
	 * new screen.
	 */
	public final void onSelect(int index) {
		if (index == 0) {
			// The dialog gets this menu as its last argument, so backing out of it can lead here.
			DialogScreen helpDialogScreen = new DialogScreen(Layout2.marginSide, Layout2.menuTop, GameMain.screenWidth - 2 * Layout2.marginSide, Layout2.menuWidth, true, this);
			
			String text = "";
			
			switch(index) {
				case 0:
					helpDialogScreen.setTitle(new TitleBar(GameMain.textBundle.getText(Strings.language, "HELP_MENU_CONTROLS")));
			}
			
			switch(index) {
				case 0:
					text = GameMain.textBundle.getText(Strings.language, GameMain.useTranslatedKeys ? "TID_HELP_CONTROLS_TS" : "TID_HELP_CONTROLS");
			}
			
			helpDialogScreen.setSoftButtons(null, null, null, Layout.backIcon, Layout.backIconPressed, GameMain.textBundle.getText(Strings.language, "SOFT_BUTTON_BACK"));
			// Layout runs before setText, so the text is laid out into the finished dialog.
			helpDialogScreen.layoutContent();
			helpDialogScreen.setText(text, "+");
			Screen.setCurrent(helpDialogScreen);
			
		} else if (index == 1) {
			Screen.setCurrent(new HelpTopicMenu());
		} else if (index == 2) {
			Screen.setCurrent(new CreditsScreen());
		}
	}

	public final boolean onBack() {
		// Screen mode 3 came from the main menu; any other mode returns to the pause menu.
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
