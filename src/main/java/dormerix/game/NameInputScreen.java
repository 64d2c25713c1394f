/*
 * Edits a name with a 4-by-7 grid of key buttons, ids 1000 + row*7 + col, either tapped through
 * onItem or chosen with a wrapping cursor and fire. Each key appends its character up to
 * maxLength, except the bottom-right key, which erases. The first erase clears the name passed in
 * rather than one character.
 */
package dormerix.game;

import dormerix.text.TextRenderer;
import dormerix.ui.Button;
import dormerix.ui.MenuItem;

public class NameInputScreen extends BaseScreen
{
	private int maxLength = 7;
	protected String text;
	private int cursorCol = 0;
	private int cursorRow = 0;
	private boolean firstChar = true;
	private long lastKeyTime = 0;
	
	/**
	 * Guards the one-time font translation of the static charTable, which every instance shares
	 * and would otherwise translate again.
	 */
	private static boolean charsetReady = false;
	private static String[][] charTable = {
		{"A","B","C","D","E","F","G"},
		{"H","I","J","K","L","M","N"},
		{"O","P","Q","R","S","T","U"},
		{"V","W","X","Y","Z"," ","#"},
	};
	
	public NameInputScreen(String name)
	{
		text = name;
		if(!charsetReady)
		{
			charsetReady=true;
			for(int y=0;y<4;y++)for(int x=0;x<7;x++)
				charTable[y][x] = GameMain.primaryFont.translate(charTable[y][x]);
		}
		//Setup pad
		int menuStart = ((GameMain.screenWidth/2)-120);
		int menuRowSpacing = 3*Layout.keyboard.getHeight()/2;
		int startY = GameMain.screenHeight - Metrics.bottomMargin - menuRowSpacing*5;
		
		Button button;
		int c=1000;
		for(int y=0;y<4;y++)
		{
			for(int x=0;x<7;x++)
			{
				// Columns are 34 pixels apart starting 120 pixels left of centre, and rows are one
				// and a half key heights apart, starting five row spacings above the bottom
				// margin.
				button = new Button(menuStart + x*34 + (Layout.keyboard.getWidth()/2), startY + (y)*menuRowSpacing, Layout.keyboard,Layout.keyboardA,Layout.keyboard,c);
				button.setText(charTable[y][x]);
				addItem(button);
				c++;
			}
		}

		cursorCol=0;
		cursorRow=0;
		clearSelection();
		
		MenuItem item = getItem(1000+(cursorRow*7)+cursorCol);
		if(item!=null) item.setSelected(true);
	}

	public final void draw()
	{
		// The cursor blinks by switching between a space and an underscore each time the integer
		// part of elapsedTime changes between even and odd.
		String prompt = (((int)elapsedTime)%2) == 0 ? " " : "_"; 
		String promptText = text+GameMain.primaryFont.translate(prompt);
		int x = GameMain.screenWidth>>1;
		int y = GameMain.screenHeight-Metrics.bottomMargin-(Layout.keyboard.getHeight());
		
		TextRenderer.drawText(promptText, x, y, 33, 0);
	}
	
	private void appendChar(String s)
	{
		if(text.length()<maxLength) text+=s;
	}
	
	public final boolean onItem(int i, boolean press)
	{
		if (super.onItem(i, press))
		{
			if(i>=1000)
			{
				// A tap within 400 ms of the previous accepted key is ignored and reported as
				// unhandled.
				if((GameMain.nowMillis()-lastKeyTime)<400)return false;
				i-=1000;
				cursorCol=i%7;
				cursorRow=i/7;
				
				//the last key erases
				if(cursorCol==6 && cursorRow==3)
				{
					// Before any other key, erase wipes the preset name; after that it drops only
					// the last character and does nothing on empty text.
					if(firstChar) text="";
					else if(text.length()>0) text=text.substring(0,text.length()-1);
					lastKeyTime=GameMain.nowMillis();
				}
				else
				{
					appendChar(charTable[cursorRow][cursorCol]);
					lastKeyTime=GameMain.nowMillis();
				}
				clearSelection();
				// i was reduced by 1000 above, so the id is rebuilt to highlight the tapped key.
				MenuItem item = getItem(i+1000);
				if(item!=null) item.setSelected(true);	
				firstChar=false;
			}
			return true;
		}
		return false;
	}

	public final boolean onLeft()
	{
			cursorCol--;
			if(cursorCol<0)cursorCol=6;
			clearSelection();
			MenuItem item = getItem(1000+(cursorRow*7)+cursorCol);
			if(item!=null) item.setSelected(true);
			return true;
	}

	public final boolean onRight()
	{
			cursorCol++;
			if(cursorCol>6)cursorCol=0;
			clearSelection();
			MenuItem item = getItem(1000+(cursorRow*7)+cursorCol);
			if(item!=null) item.setSelected(true);
			return true;
	}
	
	public final boolean onUp()
	{
			cursorRow--;
			if(cursorRow<0)cursorRow=3;
			clearSelection();
			MenuItem item = getItem(1000+(cursorRow*7)+cursorCol);
			if(item!=null) item.setSelected(true);
			return true;
	}
	
	public final boolean onDown()
	{
			cursorRow++;
			if(cursorRow>3)cursorRow=0;
			clearSelection();
			MenuItem item = getItem(1000+(cursorRow*7)+cursorCol);
			if(item!=null) item.setSelected(true);
			return true;
	}

	public final boolean onClear()
	{
		return false;
	}
	
	public final boolean onFire()
	{
			// Same edit as a tapped key, but for the key under the cursor and without the 400 ms
			// delay.
			if(cursorCol==6 && cursorRow==3)
			{
				if(firstChar) text="";
				else if(text.length()>0) text=text.substring(0,text.length()-1);
			}
			else
			{
				appendChar(charTable[cursorRow][cursorCol]);
			}
			firstChar=false;
			return true;
	}
}
