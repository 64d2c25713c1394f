/*
 * Loads and holds the game's shared assets as static state: track pieces, props and trees from M3G
 * files, per-band edge point lists, kart nodes, and the menu and HUD images. setup() fills the
 * font and HUD images, while init() runs loadAllImages(), which first builds the 3D data through
 * loadBandsAndKarts() and loadCity() and then loads the race images. Each loaded piece is wrapped
 * in a SceneNode and appended to models under its name, and track pieces also record a band offset
 * in trackCodes. findImageByPrefix() and findCode() look entries up by name, so they find nothing
 * until init() has run.
 */
package dormerix.game;

import java.util.Vector;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.World;

import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.scene.SceneNode;
import dormerix.text.Font;

public final class Layout {
	/**
	 * Sizes the karts array; loadBandsAndKarts fills slots 0 to 5 from karts.m3g.
	 */
	public static final int NUM_KARTS = 8;

	/**
	 * Name-tagged SceneNodes in load order: the track pieces found, then props, then trees.
	 * findImageByPrefix scans it front to back, so this order decides which entry wins a shared
	 * prefix.
	 */
	private static Vector models = new Vector();
	/**
	 * One name-tagged Integer band offset per track piece found in city.m3g, read by findCode.
	 */
	private static Vector trackCodes = new Vector();
	public static SceneNode[] karts = new SceneNode[NUM_KARTS];

	/**
	 * Each holds seven point lists, one per band group 500 to 506 in that order, and both are
	 * replaced with fresh Vectors on every loadBandsAndKarts call.
	 */
	public static Vector bandsLeft = new Vector();
	public static Vector bandsRight = new Vector();

	private static String[] trackNames;
	private static boolean[] trackFlags;
	private static int[] trackIds;
	private static int[] trackBandCodes;

	static {
		// The four track arrays are parallel and read together by index: name, covered flag, node
		// user ID in city.m3g and band group. The fifth field of each name repeats its band code,
		// so AA_104_0_1_506 pairs with 506.
		trackNames = new String[] {
			"AA_100_0_1_500_C1_LONG1",
			"AA_101_0_1_503_C1_TURN1",
			"AA_102_0_1_502_LONGTURN",
			"AA_103_0_1_500_C1_VIADUCT1",
			"AA_104_0_1_506_C1_VIADUCT2",
			"AA_105_0_1_506_C1_VIADUCT3",
			"AA_106_0_1_504_C1_TUNNEL_IN",
			"AA_107_0_1_500_C1_TUNNEL",
			"AA_108_0_1_504_C1_TUNNEL_OUT",
			"AA_109_0_1_502_C1_TUNNEL_LTURN",
			"AA_110_0_1_500_C2_LONG3",
			"AA_111_0_1_502_C2_LONGTURN1",
			"AA_112_0_1_506_C2_VIADUCT2",
			"AA_113_0_1_500_C2_VIADUCT1",
			"AA_114_0_1_503_C1_TURN2",
			"AA_115_0_1_504_C2_TUNNEL_IN",
			"AA_116_0_1_504_C2_TUNNEL_OUT",
			"AA_117_0_1_502_C2_TUNNEL_LTURN",
			"AA_118_0_1_505_C2_CROSS_R",
			"AA_119_0_1_501_C2_CROSS_ST",

			"AA_250_0_1_500_C1_BOX1",
			"AA_251_0_1_500_C1_BOX2",
			"AA_252_0_1_500_C1_BOX3",
			"AA_253_0_1_500_C1_BOX4",
			"AA_254_0_1_500_C1_BOX5",
		};

		// Passed to SceneNode.setCovered; true exactly at the seven tunnel pieces, indexes 6 to 9
		// and 15 to 17.
		trackFlags = new boolean[] {
			false, false, false, false, false, false, true, true, true, true,
			false, false, false, false, false, true, true, true, false, false,
			false, false, false, false, false
		};

		trackIds = new int[] {
			100, 101, 102, 103, 104, 105, 106, 107, 108, 109,
			110, 111, 112, 113, 114, 115, 116, 117, 118, 119,
			250, 251, 252, 253, 254
		};

		// Band group ids from bands.m3g; loadCity stores each minus 500, so 500 to 506 become
		// offsets 0 to 6.
		trackBandCodes = new int[] {
			500, 503, 502, 500, 506, 506, 504, 500, 504, 502,
			500, 502, 506, 500, 503, 504, 504, 502, 505, 501,
			500, 500, 500, 500, 500
		};
	}

	private static String[] propNames;
	private static int[] propIds;
	private static boolean[] propFlags;

	static {
		// Props are found by user ID in common.m3g; names and ids pair by index and need equal
		// length, since loadGroups walks names.length and reads ids[i].
		propNames = new String[] {
			"AA_120_0_0_0_C1_LIGHTS_G",
			"AA_121_0_0_0_C1_LIGHTS_R",
			"AA_122_0_0_0_C1_LIGHTS_BIG_G",
			"AA_123_0_0_0_C1_LIGHTS_BIG_R",

			"AA_124_0_0_0_C1_LAMP_1",
			"AA_125_0_0_0_C2_LAMP_2",

			"AA_126_0_0_0_C1_SIGN_1",
			"AA_127_0_0_0_C2_SIGN_2",
			"AA_128_0_0_0_C1_SIGN_D_3",
			"AA_129_0_0_0_C2_SIGN_D_4",
			"AA_130_0_0_0_C1_SIGN_5",
			"AA_131_0_0_0_C1_SIGN_6",
			"AA_132_0_0_0_C1_SIGN_7",
			"AA_133_0_0_0_C1_SIGN_8",
			"AA_134_0_0_0_C1_SIGN_9",
			"AA_135_0_0_0_C1_SIGN_10",
			"AA_136_0_0_0_C1_SIGN_11",
			"AA_137_0_0_0_C1_SIGN_12",
			"AA_138_0_0_0_C1_SIGN_13",
			"AA_139_0_0_0_C1_SIGN_14",
			"AA_140_0_0_0_C1_SIGN_15",
			"AA_141_0_0_0_C1_SIGN_16",
			"AA_142_0_0_0_C1_SIGN_17",

			"AA_150_0_0_0_C1_BAND_W",
			"AA_151_0_0_0_C1_BAND_R",

			"AA_160_0_0_0_C1_BUILD1",
			"AA_161_0_0_0_C1_BUILD2",
			"AA_162_0_0_0_C1_BUILD3",
			"AA_163_0_0_0_C1_BUILD4",
			"AA_164_0_0_0_C1_BUILD5",
			"AA_165_0_0_0_C2_BUILD6",
			"AA_166_0_0_0_C2_BUILD7",
			"AA_167_0_0_0_C2_BUILD8",
			"AA_168_0_0_0_C2_BUILD9",
			"AA_169_0_0_0_C2_BUILD10",
			"AA_170_0_0_0_C2_BUILD11",

			"AA_171_0_0_0_C1_START",
			"AA_173_0_0_0_C1_META",
			"AA_174_0_0_0_C1_BOX1",
			"AA_175_0_0_0_C1_BOX2",
			"AA_176_0_0_0_C1_BOX3",
			"AA_177_0_0_0_C1_BOX4"
		};

		propIds = new int[] {
			120, 121, 122, 123,
			124, 125,
			126, 127, 128, 129,
			130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142,
			150, 151,
			160, 161, 162, 163, 164, 165, 166, 167, 168, 169, 170,
			171, 173, 174, 175, 176, 177
		};

		propFlags = new boolean[] {
			false, false, false, false, false
		};
	}

	private static String[] treeNames;
	private static int[] treeIds;
	private static boolean[] treeFlags;

	static {
		// Trees load from transparents.m3g, where each wrapping Group gets its user ID set to -1.
		treeNames = new String[] {
			"AA_180_1_0_0_C1_TREE",
			"AA_181_1_0_0_C1_PALM1",
			"AA_182_1_0_0_C2_PALM2",
			"AA_183_1_0_0_C1_BUSH",
			"AA_184_1_0_0_C1_BUSH1",
			"AA_185_1_0_0_C2_TREE1",
			"AA_186_1_0_0_C2_BUSH2"
		};

		treeIds = new int[] {
			180, 181, 182, 183, 184, 185, 186
		};

		treeFlags = new boolean[] {
			false, false, false, false, false, false, false
		};
	}

	private static String[] trackIconNames = {
		"TRACK_ICONS\\\\AA_TRACK_ICON_BRIDGE",
		"TRACK_ICONS\\\\AA_TRACK_ICON_CURVE1",
		"TRACK_ICONS\\\\AA_TRACK_ICON_CURVE2",
		"TRACK_ICONS\\\\AA_TRACK_ICON_CURVE3",
		"TRACK_ICONS\\\\AA_TRACK_ICON_JUMP"
	};

	private static int[] trackIconIds = {
		100, 101, 102, 103, 104
	};

	/**
	 * Scratch buffer into which findImageByPrefix copies each model name before comparing; a name
	 * longer than 100 chars makes getChars throw.
	 */
	private static char[] charBuffer = new char[100];

	// the flags are not used here
	private static void loadGroups(String fileName, String[] names, boolean[] flags, int[] ids) throws java.io.IOException {
		loadGroups(fileName, names, ids, false);
	}

	/**
	 * Moves each listed node out of the loaded world into a fresh Group, because an M3G node can
	 * have only one parent and addChild rejects a node the world still holds. With clearUserId
	 * set, the new Group, not the moved node, gets user ID -1. Only objects[0] is used, so the
	 * file's first root object must be a World or the cast throws.
	 */
	private static void loadGroups(String fileName, String[] names, int[] ids, boolean clearUserId) throws java.io.IOException {
		Object3D[] objects = Loader.load(fileName);
		World world = (World)objects[0];

		for (int i = 0; i < names.length; ++i) {
			Group group = new Group();
			Node node = (Node)world.find(ids[i]);
			world.removeChild(node);
			group.addChild(node);
			if (clearUserId) {
				group.setUserID(-1);
			}

			SceneNode scene = new SceneNode(group);
			models.addElement(new NamedEntry(scene, names[i]));
		}
	}

	/**
	 * Any exception from any of the three files ends the method with false, keeping the entries
	 * already appended to models and trackCodes; a failure in common.m3g also skips
	 * transparents.m3g. loadBandsAndKarts ignores the result.
	 */
	private static boolean loadCity() {
		try {
			// init track pieces and their band codes
			Object3D[] objects = Loader.load("/city.m3g");
			World world = (World)objects[0];
			int[] bandCodes = trackBandCodes;

			for (int i = 0; i < trackNames.length; ++i) {
				Group group = new Group();
				Node node = (Node)world.find(trackIds[i]);
				// A track id absent from city.m3g is skipped, so neither models nor trackCodes get
				// an entry for it.
				if (node != null) {
					world.removeChild(node);
					group.addChild(node);
					SceneNode scene = new SceneNode(group);
					scene.setCovered(trackFlags[i]);
					models.addElement(new NamedEntry(scene, trackNames[i]));
					// Example: AA_104 has band code 506, stored as 6, which is the position of
					// group 506's lists in bandsLeft and bandsRight.
					trackCodes.addElement(new NamedEntry(new Integer(bandCodes[i] - 500), trackNames[i]));
				}
			}
			// init props
			loadGroups("/common.m3g", propNames, propFlags, propIds);
			// init trees
			loadGroups("/transparents.m3g", treeNames, treeIds, true);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Shift along z applied to band markers: subtracted for left points, added for right points.
	 */
	private static float bandOffset = 0.7f;

	/**
	 * Walks marker pairs by user ID, left at 300 + i and right at 400 + i, flattening each to y 0
	 * and shifting it by bandOffset along z. The loop stops at the first i where either marker is
	 * missing, yet a left point found in that last round is still kept, so left can end one point
	 * longer than right. Example: a left marker at (2, 1, 5) is stored as (2, 0, 4.3). If world is
	 * null or the group is absent, the caught exception leaves both lists as filled so far.
	 */
	private static void collectBand(World world, int groupId, Vector left, Vector right) {
		try {
			Group bandGroup = (Group)world.find(groupId);
			// One scratch array reused by every getTranslation call in the loop.
			float[] emptyArr = new float[3];

			for (int i = 0; ; ++i) {
				Node leftBand = (Node)bandGroup.find(i + 300);
				if (leftBand != null) {
					leftBand.getTranslation(emptyArr);
					left.addElement(new Vector3(emptyArr[0], 0F, emptyArr[2] - bandOffset));
				}
				Node rightBand = (Node)bandGroup.find(i + 400);
				if (rightBand != null) {
					rightBand.getTranslation(emptyArr);
					right.addElement(new Vector3(emptyArr[0], 0F, emptyArr[2] + bandOffset));
				}
				if (leftBand == null || rightBand == null) {
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Bands load first so each of the seven groups gets its pair of lists even when bands.m3g
	 * fails to load, then the city models and the karts. Every failure is swallowed and the method
	 * returns true regardless.
	 */
	private static boolean loadBandsAndKarts() {
		World bands = null;
		try {
			Object3D[] objects = Loader.load("/bands.m3g");
			bands = (World)objects[0];
		} catch (Exception e) {
		}

		bandsLeft = new Vector();
		bandsRight = new Vector();
		Vector left = null;
		Vector right = null;

		left = new Vector();
		right = new Vector();
		// Groups are appended in order 500 to 506, so a group's lists sit at position group id
		// minus 500, the same offset loadCity stores for each track piece.
		collectBand(bands, 500, left, right);
		bandsLeft.addElement((Object)left);
		bandsRight.addElement((Object)right);

		left = new Vector();
		right = new Vector();
		collectBand(bands, 501, left, right);
		bandsLeft.addElement((Object)left);
		bandsRight.addElement((Object)right);

		left = new Vector();
		right = new Vector();
		collectBand(bands, 502, left, right);
		bandsLeft.addElement((Object)left);
		bandsRight.addElement((Object)right);

		left = new Vector();
		right = new Vector();
		collectBand(bands, 503, left, right);
		bandsLeft.addElement((Object)left);
		bandsRight.addElement((Object)right);

		left = new Vector();
		right = new Vector();
		collectBand(bands, 504, left, right);
		bandsLeft.addElement((Object)left);
		bandsRight.addElement((Object)right);

		left = new Vector();
		right = new Vector();
		collectBand(bands, 505, left, right);
		bandsLeft.addElement((Object)left);
		bandsRight.addElement((Object)right);

		left = new Vector();
		right = new Vector();
		collectBand(bands, 506, left, right);
		bandsLeft.addElement((Object)left);
		bandsRight.addElement((Object)right);

		try {
			loadCity();
		} catch (Exception deliberatelyIgnored) {}

		try {
			Object3D[] objects = Loader.load("/karts.m3g");
			World kartsWorld = (World)objects[0];
			// Slots 1 and 2 take user IDs 202 and 201 in that order; slots 6 and 7 keep whatever
			// they held before.
			karts[0] = new SceneNode((Node)kartsWorld.find(200));
			karts[1] = new SceneNode((Node)kartsWorld.find(202));
			karts[2] = new SceneNode((Node)kartsWorld.find(201));
			karts[3] = new SceneNode((Node)kartsWorld.find(203));
			karts[4] = new SceneNode((Node)kartsWorld.find(204));
			karts[5] = new SceneNode((Node)kartsWorld.find(205));
		} catch (Exception deliberatelyIgnored2) { }
		return true;
	}

	/**
	 * Returns the first model in load order whose name starts with the first prefixLen bytes of
	 * prefix, comparing each byte to a char. Because tracks load first, the prefix AA_10 with
	 * length 5 returns AA_100 ahead of any later match. Returns null when nothing matches or
	 * models is empty, and a prefixLen of 0 matches the first model.
	 */
	public static SceneNode findImageByPrefix(byte[] prefix, int prefixLen) {
		for (int i = 0; i < models.size(); ++i) {
			NamedEntry entry = (NamedEntry)models.elementAt(i);
			char[] chars = charBuffer;
			entry.name.getChars(0, entry.name.length(), chars, 0);

			boolean mismatch = false;
			for (int j = 0; j < prefixLen; ++j) {
				if (prefix[j] != chars[j]) {
					mismatch = true;
					break;
				}
			}

			if (!mismatch) {
				return (SceneNode)entry.value;
			}
		}
		return null;
	}

	/**
	 * Exact name match against track pieces only, returning the stored offset 0 to 6, or -1 when
	 * the name is unknown or the city has not loaded.
	 */
	public static int findCode(String name) {
		for (int i = 0; i < trackCodes.size(); ++i) {
			NamedEntry entry = (NamedEntry)trackCodes.elementAt(i);
			if (name.compareTo(entry.name) == 0) {
				return (Integer)entry.value;
			}
		}
		return -1;
	}

	public static Font font = null;
	public static Image2 logo = null;
	public static Image2 gearUpImage = null;

	/**
	 * The menus' font and art, needed from the language screen on.
	 */
	public static void setup() {
		font = GameMain.primaryFont;
		loadHudImages();
	}

	/**
	 * The race art and models, loaded behind the splash screen.
	 */
	public static void init() {
		loadAllImages();
	}

	public static Image2 footerImage = null;
	public static Image2 headerImage = null;
	public static Image2 menuBackground = null;
	public static Image2 menuStrip1 = null;
	public static Image2 menuStrip2 = null;
	public static Image2 menuStrip3 = null;
	public static Image2 nitroActive = null;

	/**
	 * Loads the soft-key, button, scroll, menu, header and HUD icon images, and returns true
	 * whatever ImageLoader hands back.
	 */
	public static boolean loadHudImages() {
		sbBack = ImageLoader.load("/sb_back.png");
		sbBackS = ImageLoader.load("/sb_back_s.png");
		sbOk = ImageLoader.load("/sb_ok.png");
		sbOkS = ImageLoader.load("/sb_ok_s.png");
		sbCancel = ImageLoader.load("/sb_cancel.png");
		sbCancelS = ImageLoader.load("/sb_cancel_s.png");
		sbPause = ImageLoader.load("/sb_pause.png");
		sbPauseS = ImageLoader.load("/sb_pause_s.png");

		buttonS = ImageLoader.load("/button_s.png");
		buttonGrey = ImageLoader.load("/button_grey.png");

		scrollUpButton = ImageLoader.load("/scrollUp.png");
		scrollUpWButton = ImageLoader.load("/scrollUpW.png");
		scrollDownButton = ImageLoader.load("/scrollDown.png");
		scrollDownWButton = ImageLoader.load("/scrollDownW.png");

		menuStrip1 = ImageLoader.load("/menu_strip_1.png");
		menuStrip2 = ImageLoader.load("/menu_strip_2.png");
		menuStrip3 = ImageLoader.load("/menu_strip_3.png");
		nitroActive = ImageLoader.load("/nitro_active.png");
		menuBackground = ImageLoader.load("/menu_background.png");

		footerImage = ImageLoader.load("/footerImage.png");
		headerImage = ImageLoader.load("/header.png");
		logo = ImageLoader.load("/logo.png");

		fpIcon = ImageLoader.load("/ico_fp.png");
		cashIcon = ImageLoader.load("/ico_cash.png");
		damageBar = ImageLoader.load("/damage_bar.png");
		damageBarFill = ImageLoader.load("/damage_bar_fill.png");
		return true;
	}

	public static Image2 sbBack;
	public static Image2 sbBackS;
	public static Image2 sbOk;
	public static Image2 sbOkS;
	public static Image2 sbCancel;
	public static Image2 sbCancelS;
	public static Image2 sbPause;
	public static Image2 sbPauseS;

	private static Image2[] medals = new Image2[3];

	public static Image2 keyboard = null;
	public static Image2 keyboardA = null;
	public static Image2 scrollUpIcon = null;

	public static Image2 scrollLeft = null;
	public static Image2 scrollRight = null;
	public static Image2 scrollLeftW = null;
	public static Image2 scrollRightW = null;
	public static Image2 setLeft = null;
	public static Image2 setRight = null;
	public static Image2 setUp = null;
	public static Image2 setDown = null;
	public static Image2 buttonGrey = null;
	public static Image2 buttonS = null;
	public static Image2 scrollUpButton = null;
	public static Image2 scrollUpWButton = null;
	public static Image2 scrollDownButton = null;
	public static Image2 scrollDownWButton = null;

	public static Image2[] spareImages = new Image2[9];

	public static Image2[] carSettingsVertical = null;
	public static Image2[] carSettingsRect = null;

	public static Image2 flagDouble = null;
	public static Image2[] achievements = new Image2[2];
	public static Image2[] touchLeft = new Image2[2];
	public static Image2[] touchRight = new Image2[2];
	public static Image2[] touchBrake = new Image2[2];
	public static Image2[] touchAccel = new Image2[2];
	public static Image2[] hudButtons = new Image2[8];
	public static Image2 fpIcon = null;
	public static Image2 cashIcon = null;
	public static Image2 damageBar = null;
	public static Image2 damageBarFill = null;

	public static boolean loadAllImages() {
		// Runs before any image load here, so init() builds the 3D models, bands and karts first.
		loadBandsAndKarts();

		HudOverlay.drawTimeZero();
		LensFlare.loadFlares();

		keyboard = ImageLoader.load("/keyboard.png");
		keyboardA = ImageLoader.load("/keyboard_a.png");

		ImageLoader.load("/select.png");
		ImageLoader.load("/car_select_bar.png");

		// Index 0 holds the grey or white idle image, index 1 the select or purple one.
		carSettingsVertical = new Image2[2];
		carSettingsVertical[0] = ImageLoader.load("/car_settings_grey_vertical.png");
		carSettingsVertical[1] = ImageLoader.load("/car_settings_select_vertical.png");
		carSettingsRect = new Image2[2];
		carSettingsRect[0] = ImageLoader.load("/car_settings_white_rectangle.png");
		carSettingsRect[1] = ImageLoader.load("/car_settings_purple_rectangle.png");

		scrollUpIcon = ImageLoader.load("/scrollUp.png");
		ImageLoader.load("/scrollDown.png");
		ImageLoader.load("/scrollDownW.png");
		ImageLoader.load("/scrollUpW.png");

		scrollLeft = ImageLoader.load("/scroll_left.png");
		scrollRight = ImageLoader.load("/scroll_right.png");
		scrollLeftW = ImageLoader.load("/scroll_leftW.png");
		scrollRightW = ImageLoader.load("/scroll_rightW.png");
		setLeft = ImageLoader.load("/set_left.png");
		setRight = ImageLoader.load("/set_right.png");
		setUp = ImageLoader.load("/set_up.png");
		setDown = ImageLoader.load("/set_down.png");

		flagDouble = ImageLoader.load("/flag_double.png");
		gearUpImage = ImageLoader.load("/gear_up.png");

		ImageLoader.load("/lock.png");

		Vehicle.initRenderer();

		HudOverlay.loadImages();

		ImageLoader.load("/line.png");

		// Indexed gold, silver, bronze.
		medals[0] = ImageLoader.load("/gold_medal.png");
		medals[1] = ImageLoader.load("/silver_medal.png");
		medals[2] = ImageLoader.load("/bronze_medal.png");

		ImageLoader.load("/menu_redSquare.png");
		ImageLoader.load("/menu_whiteSquare.png");

		achievements[0] = ImageLoader.load("/achievement_bg.png");
		achievements[1] = ImageLoader.load("/achievement_grey.png");

		ImageLoader.load("/race_gradient.png");
		ImageLoader.load("/weather_gradient.png");

		ImageLoader.load("/alarmClock.png");
		ImageLoader.load("/redTime.png");
		ImageLoader.load("/greenTime.png");

		Logger.log(16, "Loading button image for touch devices");

		hudButtons[0] = ImageLoader.load("/hud_easy_left.png");
		hudButtons[1] = ImageLoader.load("/hud_easy_right.png");
		hudButtons[2] = ImageLoader.load("/hud_hard_left.png");
		hudButtons[3] = ImageLoader.load("/hud_hard_right.png");
		hudButtons[4] = ImageLoader.load("/hud_turn_left.png");
		hudButtons[5] = ImageLoader.load("/hud_turn_right.png");
		hudButtons[6] = ImageLoader.load("/hud_bridge.png");
		hudButtons[7] = ImageLoader.load("/hud_jump.png");
		// Both slots of each touch control load the same file.
		touchLeft[0] = ImageLoader.load("/Touch_left.png");
		touchLeft[1] = ImageLoader.load("/Touch_left.png");
		touchRight[0] = ImageLoader.load("/Touch_right.png");
		touchRight[1] = ImageLoader.load("/Touch_right.png");
		touchBrake[0] = ImageLoader.load("/Touch_Brake.png");
		touchBrake[1] = ImageLoader.load("/Touch_Brake.png");
		touchAccel[0] = ImageLoader.load("/Touch_accel.png");
		touchAccel[1] = ImageLoader.load("/Touch_accel.png");

		return true;
	}
}
