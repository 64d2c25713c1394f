/*
 * Builds the main menu, whose items depend on the demo and upsell flags. It maps a selected index
 * back to an action by comparing it with index fields, which are shifted whenever an optional item
 * is inserted ahead of them.
 */
package dormerix.game;

public final class MainMenu extends MenuScreen
{
    /**
     * A value of -1 marks an item that is absent; selected indexes are never negative, so such an
     * item can never match.
     */
    private int sixthItem = -1;
    private int seventhItem = -1;
    private int firstItem = 0;
    private int secondItem = 1;
    private int thirdItem = 2;
    private int fourthItem = 3;
    private int fifthItem = 4;

    public MainMenu()
    {
        // The demo item goes first at index 0, so every other index moves down by one.
        if (GameMain.demoEnabled)
        {
            addItem(GameMain.textBundle.getText(Strings.language, "ID_DEMO_VERSION"));
            sixthItem = 0;

            firstItem += 1;
            secondItem += 1;
            thirdItem += 1;
            fourthItem += 1;
            fifthItem += 1;
        }

		addItem(GameMain.textBundle.getText(Strings.language, GameMain.demoEnabled ? "ID_TRIAL_INFO_HEADER" : "TID_FREE_RACE"));

		// The upsell item goes right after the first entry, so every index except the first moves.
		// With both flags on, the order is demo 0, trial info 1, upsell 2, tournament 3, options
		// 4, help 5 and quit 6.
		if(GameMain.upsellEnabled)
		{
            addItem(GameMain.textBundle.getText(Strings.language, "ID_UPSELL_GAME"), true);
            seventhItem = firstItem+1;

            secondItem += 1;
            thirdItem += 1;
            fourthItem += 1;
            fifthItem += 1;
		}
        addItem(GameMain.textBundle.getText(Strings.language, "TID_TOURNAMENT"));
        addItem(GameMain.textBundle.getText(Strings.language, "TID_OPTIONS"));
		addItem(GameMain.textBundle.getText(Strings.language, "TID_HELP"));
		addItem(GameMain.textBundle.getText(Strings.language, "TID_QUIT"));

		layoutItems();

		setSoftKeys(Layout.sbOk, Layout.sbOkS, GameMain.textBundle.getText(Strings.language, "SOFT_BUTTON_SELECT"), null, null, null);
		setTitle(new dormerix.ui.TitledItem(GameMain.textBundle.getText(Strings.language, "ID_MAIN_MENU")));
    }

    public final void onSelect(int i) {
        if(i == firstItem)
        {
            MainMenu2.mode = 1;
			if(!GameMain.demoEnabled)
			{
				// While the tutorial is enabled, city selection is skipped: the first city and
				// scene type 1 are forced and loading starts at once, and the return keeps the
				// normal path from running.
				if(TutorialScreen.enabled == 1)
				{
					RaceController.sceneType = 1;
					CitySelectScreen.selectedCity = 0;
					TutorialScreen.reset();
					dormerix.ui.Screen.setCurrent(new LoadingScreen());
					return;
				}
                // The normal path resets the race index and the player's model frame before the
                // city selection screen opens.
                Progress.currentRace = 0;

                RaceController.getPlayer().setFrame(0);

				dormerix.ui.Screen.setCurrent(new CitySelectScreen());
			}
			else
			{
				// In demo mode, a trial race is offered only while the demo has not finished, and
				// it turns the tutorial off first.
				if(!GameMain.demoFinished)
				{
					// the user can still play a trial race
					TutorialScreen.enabled = 0;
					dormerix.ui.Screen.setCurrent(new TrialInfoDialog());
				}
				else
				{
					// The demo has expired, so send the user
					// to another screen.
					 dormerix.ui.Screen.setCurrent(new TrialExpiredDialog());
				}
			}
        }
        else if(i == secondItem)
		{
			if(GameMain.demoEnabled)
			{
				dormerix.ui.Screen.setCurrent(new DemoLockedScreen());
			}
			else
			{
				// Mode 2 is set before the tutorial check, so a tutorial race started from here
				// also runs in mode 2, the mode in which aborting the game saves it.
				MainMenu2.mode = 2;
				if(TutorialScreen.enabled == 1)
				{
					RaceController.sceneType = 1;
					CitySelectScreen.selectedCity = 0;
					TutorialScreen.reset();
					dormerix.ui.Screen.setCurrent(new LoadingScreen());
					return;
				}

				dormerix.ui.Screen.setCurrent(new MainMenu2());
			}
        }
        else if(i == thirdItem)
		{
			dormerix.ui.Screen.setCurrent(new Strings());
        }
		else if(i == fourthItem)
		{
			dormerix.ui.Screen.setCurrent(new HelpMenu());
        }
		else if(i == fifthItem)
		{
			dormerix.ui.Screen.setCurrent(new QuitDialog());
		}
		else if(i == sixthItem)
		{
			dormerix.ui.Screen.setCurrent(new BuyFullDialog());
		}
		else if(i == seventhItem)
		{
		   dormerix.ui.Screen.setCurrent(new UpsellDialog());
		}
    }

    public final boolean onConfirm() {
        // Sends the highlighted index through the same dispatch that key codes reach through the
        // menu base class.
        onSelect(selectedIndex);
        return true;
    }
}
