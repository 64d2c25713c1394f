package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.text.TextRenderer;

public class HudScreen extends BaseScreen {
	protected int topBarY;
	protected int midBarY;
	protected int bottomBarY;
	
	protected boolean showBottomText = true;
	protected boolean showTopText = true;
	protected boolean showTopBar = false;
	protected boolean showMidBar = false;
	protected boolean showBottomBar = false;

	/**
	 * The bars are drawn after the base background and logo, so they appear on top of them.
	 */
	public final void drawBackground() {
		super.drawBackground();

		int count;
		int h;
		
		if(showTopBar) {
			h = topBarY;
			count = GameMain.screenWidth / Layout.topBarTile.getWidth();
			for(int i = 0; i <= count; i ++) {
				Draw.drawImage(Layout.topBarTile, i * Layout.topBarTile.getWidth(), h, 6);
			}
		}

		if(showMidBar) {
			h = midBarY;
			count = GameMain.screenWidth / Layout.midBarTile.getWidth();
			for(int i = 0; i <= count; i ++) {
				Draw.drawImage(Layout.midBarTile, i * Layout.midBarTile.getWidth(), h, 6);
			}
		}

		if(showBottomBar) {
			h = bottomBarY;
			count = GameMain.screenWidth / Layout.bottomBarTile.getWidth();
			// One extra tile is drawn past the width so the bar spans the full screen.
			for(int i = 0; i <= count; i ++) {
				Draw.drawImage(Layout.bottomBarTile, i * Layout.bottomBarTile.getWidth(), h, 6);
			}
		}

		if(showTopText) {
			Draw.drawImage(Layout.moneyIcon, 0, 0, 0x14); //esquina sup izquierda
			TextRenderer.draw(GameMain.primaryFont.format("$ " + GameState.money), Layout.moneyIcon.getWidth(), Layout.moneyIcon.getHeight()/2, 6, 0);	
		}

		if(showBottomText) {
			Draw.drawImage(Layout.pointsIcon, GameMain.screenWidth/2, 0, 0x14); //top

			TextRenderer.draw(GameMain.primaryFont.format("" + GameState.points), GameMain.screenWidth/2 + Layout.pointsIcon.getWidth(), Layout.moneyIcon.getHeight()/2, 6, 0);	
		}	
	}
}
