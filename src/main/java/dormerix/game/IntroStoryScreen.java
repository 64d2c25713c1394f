/*
 * Three-page intro story. `step` counts from 0 to 2, and each `buildStep` loads the text key and
 * image whose names end in that step. Confirm advances a page and, on page 2, switches to the next
 * screen. Back works only on page 0, where it returns to the back screen.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Image2;
import dormerix.ui.PageScreen;
import dormerix.ui.Screen;

public final class IntroStoryScreen extends PageScreen {
	private Image2 storyImage;
	private int step = 0;
	private Screen backScreen;
	private Screen nextScreen;
	
	public IntroStoryScreen(Screen back, Screen next) {
		this.backScreen = back;
		this.nextScreen = next;
		
		buildStep();
	}
	
	private void buildStep() {
		
		// The back soft key appears only on page 0, matching `onBack`.
		this.setSoftKeys(Layout.sbOk, Layout.sbOkS,step == 0 ? Layout.sbBack : null, step == 0 ? Layout.sbBackS : null);
		
		// The step number is appended to the key and file name, so page data must exist for 0, 1
		// and 2.
		String text = GameMain.textBundle.getText(Strings.language, new StringBuffer().append("TID_INTRO_STORY_STEP_").append(step).toString());
		this.storyImage = ImageLoader.load(new StringBuffer().append("/intro_story_").append(step).append(".png").toString());
		this.setPicture(this.storyImage);
		this.setText(text);
	}

	public final void drawBackground() {
		Draw.setColor(3223867);
		Draw.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
		if (Layout.menuBackground != null)
			Draw.drawImage(Layout.menuBackground, GameMain.screenWidth, GameMain.screenHeight, 40);

		// Tiles the footer across the bottom with times + 1 copies so a partial strip covers the
		// remainder. For example, a width of 240 with a 100-wide image gives x = 0, 100 and 200.
		int times = GameMain.screenWidth / Layout.footerImage.getWidth();

		for (int strip = 0; strip <= times; strip++) {
			Draw.drawImage(Layout.footerImage, strip * Layout.footerImage.getWidth(), GameMain.screenHeight, 33);
		}
	}
	
	@Override
	public final boolean onConfirm() {
		
		// Page 2 is the last; confirming there leaves the story.
		if (step == 2)
			Screen.setCurrent(this.nextScreen);
		else {
			step++;
			buildStep();
		}
		
		return true;
	}
	
	@Override
	public final boolean onBack() {
		
		// Back is swallowed on later pages but still reports true.
		if(step == 0)
			Screen.setCurrent(this.backScreen);
		
		return true;
	}
}
