/*
 * Shows the result of a two-car race: both times and names, and a won or lost message. onStart
 * reads both vehicles, decides the result once, makes this the current screen and sets
 * RaceController.timeScale to 20, which onStop sets back to 1. Confirming opens CareerStateScreen
 * as an overlay when MainMenu2.mode is 2, and the win screen otherwise.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.text.TextRenderer;
import dormerix.ui.Screen;
import java.util.Vector;

public final class RaceResultScreen extends HudScreen implements GameListener
{
	private boolean playerWon = true;
	private long playerTime = 0;
	private long opponentTime = 0;
	
	private Vector resultLines;
	private String opponentTimeText;
	private String playerTimeText;
	private String opponentName;
	
	public final void onStart()
	{
		RaceController.timeScale=20.0f;
		showTopText = false;
		showBottomText = false;

		// Only actors 0 and 1 are read; whichever of them is not the player is taken as the
		// opponent.
		if(RaceController.actors.elementAt(0)==RaceController.getPlayer())
		{
			opponentTime = ((Vehicle)RaceController.actors.elementAt(1)).accumulatedTime;
			opponentName = ((Vehicle)RaceController.actors.elementAt(1)).getName();
			playerTime = ((Vehicle)RaceController.actors.elementAt(0)).accumulatedTime;
		}
		else
		{
			opponentTime = ((Vehicle)RaceController.actors.elementAt(0)).accumulatedTime;
			opponentName = ((Vehicle)RaceController.actors.elementAt(0)).getName();
			playerTime = ((Vehicle)RaceController.actors.elementAt(1)).accumulatedTime;
		}
		opponentTimeText = GameMain.primaryFont.translate(":  " + HudOverlay.formatTime(opponentTime));
		playerTimeText = GameMain.primaryFont.translate(":  " + HudOverlay.formatTime(playerTime));
		// An opponent time of 0 also counts as a win, as does any opponent time above the
		// player's: 52 against the player's 48 is a win.
		playerWon = opponentTime>playerTime || opponentTime==0;
		resultLines = TextRenderer.wrap(GameMain.textBundle.getText(Strings.language, playerWon?"TID_14MILE_YOU_WON":"TID_14MILE_YOU_LOST"), "+", GameMain.screenWidth, 2);
		Screen.setCurrent(this);
		setSoftKeys(Layout.sbOk,Layout.sbOkS,null,null);
   	}	

	public final void onPause(){}
	private void drawResults(int startY)
	{
		int rowHeight = GameMain.secondaryFont.getHeight();
		// Resets the clip to the whole screen, then draws the message lines one secondaryFont
		// height apart.
		Draw.setClip(0,0,GameMain.screenWidth,GameMain.screenHeight);
		for(int i=0;i<resultLines.size();i++)
		{
			TextRenderer.drawText((String)resultLines.elementAt(i),GameMain.screenWidth/2,startY+i*rowHeight,17,2);
		}	
	}
	
	public final void draw()
	{
		int redRowHeight = GameMain.primaryFont.getHeight();
		int startY = GameMain.screenHeight/2;
		if(playerWon)
		{
			// When the player won, the opponent may still be driving, so its time is re-read on
			// every frame, from whichever of the two places is not the player's.
			opponentTime = ((Vehicle)RaceController.actors.elementAt(RaceController.actors.elementAt(0)==RaceController.getPlayer()?1:0)).accumulatedTime;
			opponentTimeText = GameMain.primaryFont.translate(":  " + HudOverlay.formatTime(opponentTime));
		}
		// Each row draws a time and a name at the same point with different anchor values; the
		// player's row uses a default label unless MainMenu2.mode is 2.
		TextRenderer.drawText(playerTimeText,GameMain.screenWidth/2,startY,36,0);
		if(MainMenu2.mode!=2)
			TextRenderer.drawText(GameMain.textBundle.getText(Strings.language, "EDIT_PLAYERS_DEFAULT_PLAYER"),GameMain.screenWidth/2,startY,40,0);
		else
			TextRenderer.drawText(PlayerNameScreen.playerName,GameMain.screenWidth/2,startY,40,0);
		
		startY+=redRowHeight;
		TextRenderer.drawText(opponentTimeText,GameMain.screenWidth/2,startY,36,0);
		TextRenderer.drawText(opponentName,GameMain.screenWidth/2,startY,40,0);
		startY+=redRowHeight;
		drawResults(startY);
	}	
	
	public final void onStop()
	{
		RaceController.timeScale=1.0f;
	}
	
	public final void onEvent(int i){}
	public final void onTick(float delta)	{}
	
	public final boolean onConfirm()
	{
		if(MainMenu2.mode==2)
		{
			if(playerWon)
			{
				// Passes 100 and 320 after a win, and 0 and 0 after a loss.
				GameMain.getSession().setOverlay(new CareerStateScreen(100,320,null));
			}
			else
			{
				GameMain.getSession().setOverlay(new CareerStateScreen(0,0,null));
			}
		}
		else
		{
			Screen.setCurrent(null);
			GameMain.getInstance().showWin();
		}
		return true;
	}
	
	public final boolean onBack()
	{
		return false;
	}
}
