/*
 * Shows the city screen for the current career race: the city icon, name image, event name and
 * race description, plus four tabs that lead to the race, the garage, BabeSelectScreen and
 * CareerStateScreen. The constructor works out how many tabs fit across the screen (4, 2 or 1). It
 * then builds the matching buttons, and for 2 or 1 also left and right arrows. selectedIndex,
 * secondaryIndex and layoutMode are changed by onLeft, onRight and onItem. Each of those changes
 * is followed by refreshSelection, which sets which tab buttons are visible, where they sit and
 * which is highlighted. Confirming opens the screen for the selected tab.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.text.TextRenderer;
import dormerix.ui.ArrowButton;
import dormerix.ui.Button;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;
import java.util.Vector;

public final class CityScreen extends HudScreen
{
	/**
	 * Number of tabs; tab buttons use ids 100 to 100+tabCount-1, and selectedIndex and
	 * secondaryIndex wrap within 0..tabCount-1.
	 */
	private static int tabCount=4;

	/**
	 * Index of the highlighted tab, 0 to 3; onConfirm maps 0 to the race, 1 to the garage, 2 to
	 * BabeSelectScreen and 3 to CareerStateScreen.
	 */
	private int selectedIndex = 0;//race selected
	/**
	 * Starts at tabCount but is overwritten by the fitting loop in the constructor;
	 * refreshSelection, onLeft, onRight and onItem all branch on it.
	 */
	private int layoutMode = tabCount; //1: 1 tab visible. 2: 2 tabs visible 4: 4 tabs visible.
	/**
	 * The right-hand visible tab is (secondaryIndex+1)%4, and onLeft and onRight keep
	 * selectedIndex on one of the two visible tabs.
	 */
	private int secondaryIndex; //the first visible tab when in layoutMode==2
	private int leftX,rowY,rightX; //coordinates of tabs in layoutMode==2
	//Common elements
	private Image2 nameImage;
	private String eventName;
	private Image2 cityIcon=null;
	private Image2 tabIcons[] = new Image2[4];
	private Image2 tabIconsSelected[] = new Image2[4];

	private Vector description;
	/**
	 * Vertical anchor for the city icon and event name: two menu strip heights plus half the
	 * header height, with the name image half a header height above it.
	 */
	private int contentY;

    public CityScreen()
    {
		tabIcons[0] = ImageLoader.load("/c_race.png");
		tabIcons[1] = ImageLoader.load("/c_car.png");
		tabIcons[2] = ImageLoader.load("/c_girls.png");
		tabIcons[3] = ImageLoader.load("/c_stats.png");

		tabIconsSelected[0] = ImageLoader.load("/c_race_s.png");
		tabIconsSelected[1] = ImageLoader.load("/c_car_s.png");
		tabIconsSelected[2] = ImageLoader.load("/c_girls_s.png");
		tabIconsSelected[3] = ImageLoader.load("/c_stats_s.png");

		cityIcon = ImageLoader.load("/city_"+Progress.cityName(Progress.currentRace)+"_ico.png");
		nameImage = ImageLoader.load("/city_"+Progress.cityName(Progress.currentRace)+"_name.png",false);
		eventName = GameMain.textBundle.getText(Strings.language,"TID_EVENT_NAME_"+Progress.eventName(Progress.currentRace));
		description = TextRenderer.wrap(GameMain.textBundle.getText(Strings.language,"TID_CAREER_RACE_DESCRIPTION_"+Progress.currentRace),"+",GameMain.screenWidth,0);
        GameMain.primaryFont.translate(" "+Progress.label);

		showLogo = false;
		showTopBar = true;
		showMidBar = true;

		setSoftKeys(Layout.sbOk,Layout.sbOkS,Layout.sbBack,Layout.sbBackS);

		midBarY = GameMain.screenHeight-2*Layout.footerImage.getHeight();
		contentY = (Layout.menuStrip1.getHeight()<<1)+Layout.headerImage.getHeight()/2;

		//now the menu items
		if(Progress.currentRace<0)Progress.currentRace=0;
		MenuItem item;
		// Top of the tab row, chosen so the tabs are vertically centred on midBarY; the first tab
		// icon's size is used for every tab position.
		int ty = midBarY-tabIcons[0].getHeight()/2;
		// Gap between neighbouring tabs, one fifth of a tab width: a 40-pixel tab gives an 8-pixel
		// gap.
		int space = tabIcons[0].getWidth()/5;
		{
			// Tries 4, 3, 2 and 1 tabs and stops at the first count whose total width fits. If 4
			// fit, 4 are kept; otherwise the layout uses one fewer than the count that fit, so 3
			// fitting gives 2 and 2 fitting gives 1. Example: 40-pixel tabs with 8-pixel gaps need
			// 184 pixels for four and 136 for three, so a 176-pixel-wide screen gets the two-tab
			// layout.
			for(int i=tabCount;i>0;i--)
			{
				layoutMode=i;
				int tabsWidth = layoutMode*tabIcons[0].getWidth()+((layoutMode-1)*space);
				if(tabsWidth>GameMain.screenWidth)continue;
				//if not all tabs fit, show one fewer;
				layoutMode = i<tabCount?i-1:i;
				break;
			}
		}
		//if we can fit 4 tabs, do that:
		if(layoutMode==4)
		{
			// Left edge of the first tab, chosen so the middle gap straddles the screen centre: on
			// a 240-pixel screen with 40-pixel tabs and 8-pixel gaps, 120-4-40-8-40 gives 28, so
			// the tabs start at 28, 76, 124 and 172.
			int tposx = (GameMain.screenWidth/2)-(space/2)-tabIcons[0].getWidth()-space-tabIcons[0].getWidth();
			item = new Button(tposx,ty,tabIcons[0],tabIconsSelected[0],tabIcons[0],100);
			item.setListener(this);
			addItem(item);
			tposx+=space+tabIcons[0].getWidth();
			item = new Button(tposx,ty,tabIcons[1],tabIconsSelected[1],tabIcons[1],101);
			item.setListener(this);
			addItem(item);
			tposx+=space+tabIcons[0].getWidth();
			item = new Button(tposx,ty,tabIcons[2],tabIconsSelected[2],tabIcons[2],102);
			item.setListener(this);
			addItem(item);
			tposx+=space+tabIcons[0].getWidth();
			item = new Button(tposx,ty,tabIcons[3],tabIconsSelected[3],tabIcons[3],103);
			item.setListener(this);
			addItem(item);
		}
		else if(layoutMode==2)
		{
			//First calculate our tab coordinates
			leftX = (GameMain.screenWidth/2)-(space/2)-tabIcons[0].getWidth();
			// The two slots sit either side of the centre with one gap between them. Tabs 102 and
			// 103 are first placed further right, but refreshSelection, called at the end of the
			// constructor, hides and moves them.
			rightX = leftX+(space+tabIcons[0].getWidth());
			rowY = ty;
			item = new Button(leftX,ty,tabIcons[0],tabIconsSelected[0],tabIcons[0],100);
			item.setListener(this);
			addItem(item);
			item = new Button(rightX,ty,tabIcons[1],tabIconsSelected[1],tabIcons[1],101);
			item.setListener(this);
			addItem(item);
			item = new Button(rightX+(space+tabIcons[0].getWidth()),ty,tabIcons[2],tabIconsSelected[2],tabIcons[2],102);
			item.setListener(this);
			addItem(item);
			item = new Button(rightX+(space+tabIcons[0].getWidth())+(space+tabIcons[0].getWidth()),ty,tabIcons[3],tabIconsSelected[3],tabIcons[3],103);
			item.setListener(this);
			addItem(item);
			
			//Left and right arrows
			secondaryIndex=1;
			selectedIndex=2;
			int arrowY = ty+tabIcons[0].getHeight()/2-Layout.scrollRight.getHeight()/2;
			// Each arrow is centred in the margin beside the tab pair: the left one at half of
			// leftX, the right one at the mirrored position from the right edge.
			int leftArrowX = leftX/2-Layout.scrollRight.getWidth()/2;
			int rightArrowX = GameMain.screenWidth-leftX/2-Layout.scrollRight.getWidth()/2;

			item = new ArrowButton(rightArrowX,arrowY,Layout.scrollRight,Layout.scrollRightW,51);
			item.setListener(this);
			((ArrowButton)item).setDirection(1.0f);
			addItem(item);
			item = new ArrowButton(leftArrowX,arrowY,Layout.scrollLeft,Layout.scrollLeftW,50);
			item.setListener(this);
			((ArrowButton)item).setDirection(-1.0f);
			addItem(item);
	
		}
		else if(layoutMode==1)
		{
			//all tabs share the centre position, only one is shown:
			int centerX = (GameMain.screenWidth/2)-tabIcons[0].getWidth()/2;
			item = new Button(centerX,ty,tabIcons[0],tabIconsSelected[0],tabIcons[0],100);
			item.setListener(this);
			addItem(item);
			item = new Button(centerX,ty,tabIcons[1],tabIconsSelected[1],tabIcons[1],101);
			item.setListener(this);
			addItem(item);
			item = new Button(centerX,ty,tabIcons[2],tabIconsSelected[2],tabIcons[2],102);
			item.setListener(this);
			addItem(item);
			item = new Button(centerX,ty,tabIcons[3],tabIconsSelected[3],tabIcons[3],103);
			item.setListener(this);
			addItem(item);

			// In this layout all four tabs share one centred spot and only the selected one is
			// drawn, so secondaryIndex is not used.
			selectedIndex=2;
			//left and right arrows
			int arrowY = ty+tabIcons[0].getHeight()/2-Layout.scrollRight.getHeight()/2;
			int leftArrowX = centerX/2-Layout.scrollRight.getWidth()/2;
			int rightArrowX = GameMain.screenWidth/2+tabIcons[0].getWidth()/2+Layout.scrollRight.getWidth()/2;

			item = new ArrowButton(rightArrowX,arrowY,Layout.scrollRight,Layout.scrollRightW,51);
			item.setListener(this);
			((ArrowButton)item).setDirection(1.0f);
			addItem(item);
			item = new ArrowButton(leftArrowX,arrowY,Layout.scrollLeft,Layout.scrollLeftW,50);
			item.setListener(this);
			((ArrowButton)item).setDirection(-1.0f);
			addItem(item);
		}

		refreshSelection();
    }

	/**
	 * Brings the tab buttons in line with selectedIndex, secondaryIndex and layoutMode, and runs
	 * after each change to them. With four tabs it only moves the highlight. With two tabs it
	 * hides all of them, then shows tab secondaryIndex at leftX and the next tab at rightX,
	 * wrapping from 3 to 0. With one tab it shows and highlights only the selected tab.
	 */
	private void refreshSelection()
	{
		if(layoutMode==4)
		{
			((Button)getItem(100)).setSelected(false);
			((Button)getItem(101)).setSelected(false);
			((Button)getItem(102)).setSelected(false);
			((Button)getItem(103)).setSelected(false);
			((Button)getItem(100+selectedIndex)).setSelected(true);
		}
		else if(layoutMode==2)
		{
			((Button)getItem(100)).setVisible(false);
			((Button)getItem(101)).setVisible(false);
			((Button)getItem(102)).setVisible(false);
			((Button)getItem(103)).setVisible(false);
			((Button)getItem(100)).setSelected(false);
			((Button)getItem(101)).setSelected(false);
			((Button)getItem(102)).setSelected(false);
			((Button)getItem(103)).setSelected(false);

			((Button)getItem(100+secondaryIndex)).setVisible(true);
			((Button)getItem(100+secondaryIndex)).setPosition(leftX,rowY);
			((Button)getItem(100+((secondaryIndex+1)%4))).setVisible(true);
			((Button)getItem(100+((secondaryIndex+1)%4))).setPosition(rightX,rowY);
			((Button)getItem(100+selectedIndex)).setSelected(true);
		}
		else if(layoutMode==1)
		{
			((Button)getItem(100)).setVisible(false);
			((Button)getItem(101)).setVisible(false);
			((Button)getItem(102)).setVisible(false);
			((Button)getItem(103)).setVisible(false);
			((Button)getItem(100+selectedIndex)).setVisible(true);
			((Button)getItem(100+selectedIndex)).setSelected(true);
		}
	}

	public final void update(){}
    public final void draw()
    {
		Draw.drawImage(cityIcon,GameMain.screenWidth,contentY,10);
		TextRenderer.drawLines(description,GameMain.screenWidth/2,GameMain.screenHeight/2);
		Draw.drawImage(nameImage,0,contentY-Layout.headerImage.getHeight()/2,20);
		TextRenderer.drawText(eventName,0,contentY,20,0);
    }
	public final boolean onBack()
	{
		Screen.setCurrent(new MainMenu2());
		return true;
	}
	public final boolean onConfirm()
	{
		if(selectedIndex==1){
			Screen.setCurrent(new GarageScreen());
			return true;
		}
		else if(selectedIndex==0){
			// Race tab: the city index is the race index divided by three (race 7 gives city 2),
			// and the track mode for the current race is set before the loading screen opens.
			CitySelectScreen.selectedCity = (Progress.currentRace/3);
			RaceController.sceneMode = RaceController.trackModes[Progress.currentRace];
			Screen.setCurrent(new LoadingScreen());
			return true;
		}
		else if(selectedIndex==2){
			Screen.setCurrent(new BabeSelectScreen());
			return true;
		}
		else if(selectedIndex==3){
			Screen.setCurrent(new CareerStateScreen(0,0,this));
			return true;
		}
		return false;
	}
    public final boolean onFire()
    {
		//Copy the action:
		return onConfirm();
    }
	public final boolean onLeft()
    {
		if(layoutMode==2)
		{
			// With two tabs, the visible pair scrolls only when the highlight is already on the
			// left tab; otherwise the highlight just moves to the left tab. Starting from tabs 1
			// and 2 with 2 highlighted, one press highlights 1, and a second press shows tabs 0
			// and 1 with 0 highlighted.
			if(secondaryIndex==selectedIndex)
			{
				selectedIndex--;
				secondaryIndex--;
				if(selectedIndex<0)selectedIndex=tabCount-1;
				if(secondaryIndex<0) secondaryIndex=tabCount-1;
			}
			else
			{
				selectedIndex--;
				if(selectedIndex<0)selectedIndex=tabCount-1;
			}
		}
		else
		{
			selectedIndex--;
			if(selectedIndex<0)selectedIndex=tabCount-1;
		}
		refreshSelection();
        return true;
    }
	public final boolean onRight()
    {
		if(layoutMode==2)
		{
			// Mirror of onLeft: the pair scrolls right only when the highlight is already on the
			// right tab; otherwise the highlight moves onto the right tab.
			if(secondaryIndex!=selectedIndex)
			{
				selectedIndex++;
				secondaryIndex++;
				if(selectedIndex>=tabCount)selectedIndex=0;
				if(secondaryIndex>=tabCount) secondaryIndex=0;
			}
			else
			{
				selectedIndex++;
				if(selectedIndex>=tabCount)selectedIndex=0;
			}
		}
		else
		{
			selectedIndex++;
			if(selectedIndex>=tabCount)selectedIndex=0;
		}
		refreshSelection();
        return true;
    }

	/**
     * Handles any menu items belonging to the screen.
     */
    public final boolean onItem(int i, boolean flag)
    {
		// When flag is set for a tab id, existing highlights are cleared before the base class
		// handles the item.
		if (flag && i >= 100 && i <= 103)
		{
			clearSelection();
		}
		// When the base class accepts the item, selectedIndex follows the tab whose button reports
		// pressed. With four tabs it falls back to 0 if none of 101 to 103 is pressed. With two
		// tabs only visible tabs count, and no match leaves it unchanged. The one-tab layout
		// leaves it as it is.
		if(super.onItem(i, flag))
		{
			if(layoutMode==4)
			{
				selectedIndex=0;
				if(((Button)getItem(101)).isPressed())
				{
					selectedIndex=1;
				}
				else if(((Button)getItem(102)).isPressed())
				{
					selectedIndex=2;
				}
				else if(((Button)getItem(103)).isPressed())
				{
					selectedIndex=3;
				}
			}
			else if(layoutMode==2)
			{
				if(((Button)getItem(100)).isVisible() && ((Button)getItem(100)).isPressed())
				{
					selectedIndex=0;
				}
				else if(((Button)getItem(101)).isVisible() && ((Button)getItem(101)).isPressed())
				{
					selectedIndex=1;
				}
				else if(((Button)getItem(102)).isVisible() && ((Button)getItem(102)).isPressed())
				{
					selectedIndex=2;
				}
				else if(((Button)getItem(103)).isVisible() && ((Button)getItem(103)).isPressed())
				{
					selectedIndex=3;
				}
			}
			return true;
		}
		// With flag false, arrows 50 and 51 move the selection just as onLeft and onRight do, and
		// a tab id acts at once. Tab 100 selects 0 and goes through onConfirm, while 101 to 103
		// open their screens directly without changing selectedIndex.
		if(!flag)
		{
			clearPressed();
			if(i==50){onLeft();return true;}
			if(i==51){onRight();return true;}
			
			if(i==100){selectedIndex=0;return onConfirm();}
			if(i==101){Screen.setCurrent(new GarageScreen());return true;}
			if(i==102){Screen.setCurrent(new BabeSelectScreen());return true;}
			if(i==103){Screen.setCurrent(new CareerStateScreen(0,0,this));return true;}
		}

		return false;
    }

}
