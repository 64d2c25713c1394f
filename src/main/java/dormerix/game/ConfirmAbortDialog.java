package dormerix.game;

/*
 * This dialog asks the user to confirm aborting the current game.
 * Selecting "YES" ends the game and returns to the main menu;
 * selecting "NO" returns to the pause menu.
 */
public final class ConfirmAbortDialog extends DialogScreen {

    public ConfirmAbortDialog() 
    {
        super(Metrics.dialogMargin,
              Metrics.dialogTop,
              GameMain.screenWidth - 2 * Metrics.dialogMargin,
              Metrics.dialogHeight, false);
        resetContent();
		setTitle(new dormerix.ui.TitledItem(GameMain.textBundle.getText(Strings.language, "ABORT_GAME_HEADER")));
		addItem(GameMain.textBundle.getText(Strings.language, "ABORT_GAME_TEXT"));

		setSoftKeys(Layout.leftButton, 
			  Layout.leftButtonFocused,
			  GameMain.textBundle.getText(Strings.language, "ID_YES"), 
			  Layout.rightButton,
			  Layout.rightButtonFocused,
			  GameMain.textBundle.getText(Strings.language, "ID_NO"));        
    }
    /**
     * Selecting NO returns to the pause menu.
     */
    public final boolean onRightSoftKey() 
	{
		dormerix.ui.Screen.show(new PauseMenu());
        return true;
    }
    /**
     * Selecting YES ends the game and returns to the menu.
     */
    public final boolean onLeftSoftKey() 
	{
        //Save the game if applicable
        if(MainMenu2.mode == 2) RaceController.saveGame();
        
        GameMain.getSession().finish();

        // Returning to the menu
		dormerix.ui.Screen.show(null);
		GameMain.getInstance().showWin();
        return true;
    }
}
