/*
 * Asks for the player's name, prefilled with the stored playerName, and resets progress when the
 * screen is built. Non-empty text is stored and opens CityScreen; empty text opens a MessageScreen
 * that is given this screen.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class PlayerNameScreen extends NameInputScreen
{
	public static String playerName;

    public PlayerNameScreen()
    {
        super(playerName);
		Progress.reset();

		setSoftKeys(Layout.sbOk, Layout.sbOkS, GameMain.textBundle.getText(Strings.language, "ID_YES"),Layout.sbBack, Layout.sbBackS,  GameMain.textBundle.getText(Strings.language, "ID_NO"));
		setTitle(new TitledItem(GameMain.textBundle.getText(Strings.language, "ID_ENTER_PLAYER_NAME")));
    }

    public final boolean onBack()
	{
		Screen.setCurrent(new MainMenu2());
		return true;
	}
	
	public final boolean onConfirm()
	{
		if(text.length()>0){
			playerName = text;
			Screen.setCurrent(new CityScreen());
		}else{
			Screen.setCurrent(new MessageScreen(false,0,false,this));
		}
		return true;
	}
}
