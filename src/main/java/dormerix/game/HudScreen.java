/*
 * Adds to the base backdrop up to three full-width tiled strips, each drawn at a height that
 * subclasses set, plus a cash readout and a points readout along the top edge, each switched on or
 * off by its own flag.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.text.TextRenderer;

public class HudScreen extends BaseScreen {
	/**
	 * These heights are read only when the matching strip flag is true, so a subclass must set the
	 * height before the strip is first drawn.
	 */
	protected int topBarY;
	protected int midBarY;
	protected int bottomBarY;
	
	protected boolean showBottomText = true;
	protected boolean showTopText = true;
	protected boolean showTopBar = false;
	protected boolean showMidBar = false;
	protected boolean showBottomBar = false;

	public final void drawBackground() {
		// The base backdrop goes first so that the strips and readouts are painted over it.
		super.drawBackground();

		int count;
		int h;
		
		if(showTopBar) {
			h = topBarY;
			count = GameMain.screenWidth / Layout.menuStrip1.getWidth();
			for(int i = 0; i <= count; i ++) {
				Draw.drawImage(Layout.menuStrip1, i * Layout.menuStrip1.getWidth(), h, 6);
			}
		}

		if(showMidBar) {
			h = midBarY;
			count = GameMain.screenWidth / Layout.menuStrip2.getWidth();
			for(int i = 0; i <= count; i ++) {
				Draw.drawImage(Layout.menuStrip2, i * Layout.menuStrip2.getWidth(), h, 6);
			}
		}

		if(showBottomBar) {
			h = bottomBarY;
			count = GameMain.screenWidth / Layout.menuStrip3.getWidth();
			for(int i = 0; i <= count; i ++) {
				Draw.drawImage(Layout.menuStrip3, i * Layout.menuStrip3.getWidth(), h, 6);
			}
		}

		if(showTopText) {
			Draw.drawImage(Layout.cashIcon, 0, 0, 0x14); //esquina sup izquierda
			TextRenderer.drawText(GameMain.primaryFont.translate("$ " + Progress.cash), Layout.cashIcon.getWidth(), Layout.cashIcon.getHeight()/2, 6, 0);	
		}

		// Despite this flag's name, the points readout sits at the top, starting at mid-width, and
		// its text uses the cash icon's half height, so both readouts share one line.
		if(showBottomText) {
			Draw.drawImage(Layout.fpIcon, GameMain.screenWidth/2, 0, 0x14); //top

			TextRenderer.drawText(GameMain.primaryFont.translate("" + Progress.points), GameMain.screenWidth/2 + Layout.fpIcon.getWidth(), Layout.cashIcon.getHeight()/2, 6, 0);	
		}	
	}
}
