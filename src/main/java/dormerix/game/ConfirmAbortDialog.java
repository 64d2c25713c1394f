package dormerix.game;

/*
 * This dialog asks the user to confirm aborting the current game.
 * Selecting "YES" ends the game and returns to the main menu;
 * selecting "NO" returns to the pause menu.
 */
public final class ConfirmAbortDialog extends DialogScreen {

    public ConfirmAbortDialog() 
    {
        super(Metrics.marginSide,
              Metrics.menuTop,
              GameMain.screenWidth - 2 * Metrics.marginSide,
              Metrics.menuWidth, false);
        layoutItems();
		setTitle(new dormerix.ui.TitledItem(GameMain.textBundle.getText(Strings.language, "ABORT_GAME_HEADER")));
		setText(GameMain.textBundle.getText(Strings.language, "ABORT_GAME_TEXT"));

		setSoftKeys(Layout.sbOk, 
			  Layout.sbOkS,
			  GameMain.textBundle.getText(Strings.language, "ID_YES"), 
			  Layout.sbBack,
			  Layout.sbBackS,
			  GameMain.textBundle.getText(Strings.language, "ID_NO"));        
    }
    /**
     * Selecting NO returns to the pause menu.
     */
    public final boolean onBack() 
	{
		dormerix.ui.Screen.setCurrent(new PauseMenu());
        return true;
    }
    /**
     * Selecting YES ends the game and returns to the menu.
     */
    public final boolean onConfirm() 
	{
        //Save the game if applicable
        if(MainMenu2.mode == 2) RaceController.saveGame();
        
        GameMain.getSession().finish();

        // Returning to the menu
		dormerix.ui.Screen.setCurrent(null);
		GameMain.getInstance().showWin();
        return true;
    }
}
