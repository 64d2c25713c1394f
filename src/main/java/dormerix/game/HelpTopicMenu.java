/*
 * Help sub-menu with two entries, free race and tournament. Selecting either builds a dialog
 * titled with the entry and filled with its localized help text. Back goes to `HelpMenu` in screen
 * mode 3 and to `PauseMenu` otherwise, which matches the title being shown only in mode 3.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class HelpTopicMenu extends MenuScreen {

	public HelpTopicMenu() {
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_HELP_FREE_RACE"));
		this.addItem(GameMain.textBundle.getText(Strings.language, "TID_HELP_TOURNAMENT"));
		this.setSoftKeys(Layout.sbOk, Layout.sbOkS, Layout.sbBack, Layout.sbBackS);
		
		if(GameMain.screenMode == 3)
			this.setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_HELP")));
	}

	public final void onSelect(int index) {
		// A new dialog is built on every selection; an index other than 0 or 1 gets no title and
		// empty text.
		DialogScreen helpTopicMenuDialogScreen = new DialogScreen(Metrics.marginSide, Metrics.menuTop, GameMain.screenWidth - 2 * Metrics.marginSide, Metrics.menuWidth, true, this);

		String text = "";

		switch(index) {
			case 0:
				helpTopicMenuDialogScreen.setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "TID_HELP_FREE_RACE")));
				break;

			case 1:
				helpTopicMenuDialogScreen.setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "TID_HELP_TOURNAMENT")));
				break;
		}

		switch(index) {
			case 0:
				text = GameMain.textBundle.getText(Strings.language, "TID_HELP_TEXT_FREE_RACE");
				break;

			case 1:
				text = GameMain.textBundle.getText(Strings.language, "TID_HELP_TEXT_TOURNAMENT");
				break;
		}

		helpTopicMenuDialogScreen.setSoftKeys(null, null, null, Layout.sbBack, Layout.sbBackS, GameMain.textBundle.getText(Strings.language, "SOFT_BUTTON_BACK"));
		helpTopicMenuDialogScreen.layoutItems();
		// The text is set after `layoutItems`, as in `HelpMenu`.
		helpTopicMenuDialogScreen.setText(text, "+");
		Screen.setCurrent(helpTopicMenuDialogScreen);
	}

	public final boolean onBack() {

		if(GameMain.screenMode == 3) {
			Screen.setCurrent(new HelpMenu());
		} else {
			Screen.setCurrent(new PauseMenu());
		}
			
		
		return true;
	}

	public final boolean onConfirm() {
		onSelect(selectedIndex);
		return true;
	}

}
