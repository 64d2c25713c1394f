/*
 * Options menu screen that also loads and saves the persisted settings. loadOptions and
 * saveOptions share the Configuration record in a fixed field order, and resetOptions restores
 * defaults when reading fails. After every selection the screen rebuilds its items from current
 * state via refreshItems, rereading the text bundle when the chosen language differs from the
 * loaded one. Item positions 0 to 2 map onto the index fields that onSelect compares against.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dormerix.system.RecordStore;
import dormerix.text.TextBundle;
import dormerix.ui.Screen;
import dormerix.ui.TitledItem;

public final class Strings extends MenuScreen {
	/**
	 * Row positions as added by refreshItems; -1 and -2 lie outside 0 to 2, so those two toggles
	 * have no row here.
	 */
	private int soundIndex = 0;
	private int highDetailIndex = -1;
	private int effectsEnabledIndex = -2;
	private int languageIndex = 1;
	private int resetAppIndex = 2;
	static String[] languageKeys;

	public static boolean slowOnCurves = true;
	/**
	 * Index into languageKeys and the bundle's languages; onSelect wraps it into 0 to count minus
	 * 1.
	 */
	public static int language = 1;
	public static boolean highDetail = true;
	public static boolean effectsEnabled = true;

	public static void resetOptions() {
		highDetail = true;
		effectsEnabled = true;
		// Reads the app property Options_Language, with -1 passed as the fallback.
		language = GameMain.getInstance().getIntProperty("Options_Language", -1);
	}

	public static boolean loadOptions() {
		RecordStore store = RecordStore.openRead("Configuration");
		try {
			DataInputStream in = store.openInput();
			// An empty or absent record leaves every current value unchanged and still returns
			// true.
			if (in != null && in.available() > 0) {
				// Field order must match saveOptions exactly: two booleans, the player name, then
				// three ints.
				highDetail = in.readBoolean();
				effectsEnabled = in.readBoolean();
				PlayerNameScreen.playerName = in.readUTF();
				TutorialScreen.enabled = in.readInt();
				GameMain.demoTimeLeft = in.readInt();
				GameMain.demoCountLeft = in.readInt();
			}
			store.close();
			return true;
		} catch (Exception e) {
			// On any read failure the store is closed quietly and the options fall back to
			// resetOptions, returning false.
			try { store.close(); } catch (Exception closeEx) { }
			resetOptions();
			return false;
		}
	}

	public static void saveOptions() {
		RecordStore store = RecordStore.openWrite("Configuration");
		// Writes in the same order loadOptions reads; an IOException is dropped without any
		// report.
		try {
			DataOutputStream out = store.openOutput();
			out.writeBoolean(highDetail);
			out.writeBoolean(effectsEnabled);
			out.writeUTF(PlayerNameScreen.playerName);
			out.writeInt(TutorialScreen.enabled);
			out.writeInt(GameMain.demoTimeLeft);
			out.writeInt(GameMain.demoCountLeft);
			store.close();
		} catch (IOException e) {
		}
	}

	public Strings() {
		setTitle(new TitledItem(GameMain.textBundle.getText(language, "ID_OPTIONS")));
		refreshItems();

		setSoftKeys(Layout.sbOk, Layout.sbOkS, GameMain.textBundle.getText(language, "SOFT_BUTTON_SELECT"),
				Layout.sbBack, Layout.sbBackS, null);

		// Screen mode 4 drops the reset row, and moving resetAppIndex to -1 keeps onSelect from
		// matching it.
		boolean hideReset = GameMain.screenMode == 4;
		if (hideReset) {
			resetAppIndex = -1;
		}
	}


	private void refreshItems() {
		clearItems();

		// The bundle is reread only when the language actually changed, and the title is rebuilt
		// in the new language.
		if (language != TextBundle.currentLanguage) {
			GameMain.textBundle = TextBundle.load("/gameTexts.EEE", language);
			setTitle(new TitledItem(GameMain.textBundle.getText(language, "ID_OPTIONS")));
		}

		if (GameMain.shell.isEnabled()) {
			addItem(GameMain.textBundle.getText(language, "TID_OPTIONS_SOUND_ON"));
		} else {
			addItem(GameMain.textBundle.getText(language, "TID_OPTIONS_SOUND_OFF"));
		}

		// Item order fixes the row indexes: 0 sound, 1 language, 2 reset.
		addItem(GameMain.textBundle.getText(language, "TID_LANGUAGE") +
				GameMain.textBundle.getText(language, languageKeys[language]));

		if (GameMain.screenMode != 4) {
			addItem(GameMain.textBundle.getText(language, "TID_OPTIONS_RESETAPP_DATA"));
		}

		layoutItems();
	}

	public final void onSelect(int index) {
		switch (index) {
			// Sends event 16 when sound is currently on and 15 when off, passing the screen mode.
			case 0:
				int screenId;
				if (GameMain.shell.isEnabled()) {
					screenId = 16;
				} else {
					screenId = 15;
				}
				GameMain.shell.onEvent(screenId, new Integer(GameMain.screenMode));
				break;
		}

		if (index == highDetailIndex) {
			highDetail = !highDetail;
		} else if (index == effectsEnabledIndex) {
			effectsEnabled = !effectsEnabled;
		} else if (index == resetAppIndex) {
			Screen.setCurrent(new ResetAppMenu());
		} else if (index == languageIndex && GameMain.multilanguage) {
			// Example with seven languages: 6 advances to 7 and the check below wraps it to 0.
			++language;
		}

		// A negative language, such as the -1 fallback from resetOptions, wraps to the last
		// language.
		if (language < 0) {
			language = GameMain.textBundle.getLanguageCount() - 1;
		}
		if (language >= GameMain.textBundle.getLanguageCount()) {
			language = 0;
		}

		refreshItems();
	}

	public final boolean onBack() {
		// Screen mode 3 returns to the main menu; any other mode goes to the pause menu.
		if (GameMain.screenMode != 3) {
			Screen.setCurrent(new PauseMenu());
		} else {
			Screen.setCurrent(new MainMenu());
		}
		return true;
	}

	public final boolean onConfirm() {
		onSelect(selectedIndex);
		return true;
	}

	static {
		languageKeys = new String[] {
			"TID_LANGUAGE_ENGLISH",
			"TID_LANGUAGE_GERMAN",
			"TID_LANGUAGE_SPANISH",
			"TID_LANGUAGE_ITALIAN",
			"TID_LANGUAGE_FRENCH",
			"TID_LANGUAGE_PORTUGUESE",
			"TID_LANGUAGE_BRASIL"
		};
	}
}
