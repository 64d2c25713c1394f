/*
 * Loads track tiles from a binary stream into a pool of reusable instances, each holding a model,
 * its transform and that transform's inverse. reset rewinds the pool, so the following load calls
 * reuse existing objects in order before creating new ones. load reads a name, gets the model
 * through TrackData, sets box flags and an icon index by comparing the name with fixed strings,
 * then reads a 4x4 matrix. Tiles matched as track icons are not rendered by draw; their iconIndex
 * stays readable within the package.
 */
package dormerix.game;

import dormerix.scene.Matrix4;
import dormerix.scene.SceneNode;
import java.io.DataInputStream;
import java.io.IOException;

public final class TrackIcon {
	public boolean visible;

	private static java.util.Vector pool;
	private static int poolIndex;
	private Matrix4 transform;
	private Matrix4 reflectedTransform;
	private SceneNode model;
	private boolean hasBoxOne;
	private boolean hasBoxThree;
	private boolean hasBoxFour;
	public boolean hasBoxTwo;
	int iconIndex;
	private boolean noIcon;

	private static float[] matrixBuffer;
	private static byte[] nameBuffer;
	private static float[] readMatrix;
	private static Matrix4 tempTransform;

	private String bridgeIconPath;
	private String jumpIconPath;
	private String curve1LeftIconPath;
	private String curve1RightIconPath;
	private String curve2LeftIconPath;
	private String curve2RightIconPath;
	private String curve3LeftIconPath;
	private String curve3RightIconPath;
	private static char[] charBuffer;

	public static void reset() {
		poolIndex = 0;
	}

	public static TrackIcon load(DataInputStream data) {
		TrackIcon icon;
		// Grows the pool only when every pooled instance has been handed out. A reused instance is
		// the same object as before, so older references to that slot see the new data.
		if (poolIndex == pool.size()) {
			icon = new TrackIcon();
			pool.addElement(icon);
		} else {
			icon = (TrackIcon) pool.elementAt(poolIndex);
		}

		// Resets the model, icon index and first box flag before reading, so a reused instance
		// does not carry them over from its previous tile.
		icon.transform.setIdentity();
		icon.model = null;
		icon.hasBoxOne = false;
		icon.iconIndex = -1;
		icon.noIcon = true;
		poolIndex++;

		try {
			// Record layout: an int name length, that many name bytes, then 16 floats.
			int nameLength = data.readInt();
			// nameBuffer holds 200 bytes, so a length above 200 throws.
			data.readFully(nameBuffer, 0, nameLength);

			icon.model = TrackData.loadTileFromBytes(nameBuffer, nameLength);

			if (matchesName(nameBuffer, nameLength, "AA_174_0_0_0_C1_BOX1")) {
				icon.hasBoxOne = true;
			} else if (matchesName(nameBuffer, nameLength, "AA_174_0_0_0_C1_BOX2")) {
				icon.hasBoxOne = true;
			}

			if (matchesName(nameBuffer, nameLength, "AA_175_0_0_0_C1_BOX2")) {
				icon.hasBoxTwo = true;
			}

			// The first matching icon name wins: 6 for bridge, 7 for jump, and 0..5 for the
			// left/right pairs of the three curve kinds.
			if (matchesName(nameBuffer, nameLength, icon.bridgeIconPath)) {
				icon.iconIndex = 6;
			} else if (matchesName(nameBuffer, nameLength, icon.jumpIconPath)) {
				icon.iconIndex = 7;
			} else if (matchesName(nameBuffer, nameLength, icon.curve1LeftIconPath)) {
				icon.iconIndex = 0;
			} else if (matchesName(nameBuffer, nameLength, icon.curve1RightIconPath)) {
				icon.iconIndex = 1;
			} else if (matchesName(nameBuffer, nameLength, icon.curve2LeftIconPath)) {
				icon.iconIndex = 2;
			} else if (matchesName(nameBuffer, nameLength, icon.curve2RightIconPath)) {
				icon.iconIndex = 3;
			} else if (matchesName(nameBuffer, nameLength, icon.curve3LeftIconPath)) {
				icon.iconIndex = 4;
			} else if (matchesName(nameBuffer, nameLength, icon.curve3RightIconPath)) {
				icon.iconIndex = 5;
			} else {
				icon.iconIndex = -1;
			}

			icon.noIcon = icon.iconIndex == -1;

			if (matchesName(nameBuffer, nameLength, "AA_176_0_0_0_C1_BOX3")) {
				icon.hasBoxThree = true;
			}

			if (matchesName(nameBuffer, nameLength, "AA_177_0_0_0_C1_BOX4")) {
				icon.hasBoxFour = true;
			}

			for (int i = 0; i < 16; i++) {
				readMatrix[i] = data.readFloat();
			}

			// Stored column-major in the stream, as M3G does, so it is transposed before use.
			tempTransform.set(readMatrix);
			tempTransform.transpose();

			// Mirror the Z axis around the loaded transform
			icon.transform.scale(1.0F, 1.0F, -1.0F);
			icon.transform.multiply(tempTransform);
			icon.transform.scale(1.0F, 1.0F, -1.0F);

			// The inverse is stored alongside and must be rebuilt whenever transform changes, as
			// rotate90 does.
			icon.reflectedTransform = new Matrix4(icon.transform);
			icon.reflectedTransform.invert();

			return icon;
		} catch (IOException e) {
			// A stream error returns null, but the pool slot is still used up, since poolIndex was
			// already advanced.
			return null;
		}
	}

	/**
	 * Copies elements 3, 7 and 11 of the 16-element array, the last entry of each of the first
	 * three rows.
	 */
	public final void getPosition(float[] position) {
		transform.toArray(matrixBuffer);

		position[0] = matrixBuffer[3];
		position[1] = matrixBuffer[7];
		position[2] = matrixBuffer[11];
	}

	public final boolean isBoxOne() {
		return hasBoxOne;
	}

	public final boolean isBoxThree() {
		return hasBoxThree;
	}

	public final boolean isBoxFour() {
		return hasBoxFour;
	}

	/**
	 * A model whose user id is -1 counts as disabled; no model, or any exception, counts as not
	 * disabled.
	 */
	public final boolean isDisabled() {
		try {
			if (model == null) {
				return false;
			}

			return model.getUserId() == -1;
		} catch (Exception e) {
			return false;
		}
	}

	public final void rotate90(float side) {
		transform.rotate(90.0F, 0.0F, 0.0F, 1.0F);
		reflectedTransform = new Matrix4(transform);
		reflectedTransform.invert();
	}

	// Compares the first length bytes of name with the characters of text
	private static boolean matchesName(byte[] name, int length, String text) {
		// charBuffer holds 100 chars, so a longer text throws here; a zero length matches any
		// text.
		text.getChars(0, text.length(), charBuffer, 0);
		for (int i = 0; i < length; i++) {
			if (name[i] != charBuffer[i]) {
				return false;
			}
		}
		return true;
	}

	public final void draw() {
		// Only tiles without an icon index are rendered.
		if (model == null || !(noIcon)) {
			return;
		}

		model.render(transform);
	}

	static {
		pool = new java.util.Vector();
		poolIndex = 0;
		matrixBuffer = new float[16];
		nameBuffer = new byte[200];
		readMatrix = new float[16];
		tempTransform = new Matrix4();
		charBuffer = new char[100];
	}

	public TrackIcon() {
		visible = true;
		transform = new Matrix4();
		reflectedTransform = null;
		hasBoxOne = false;
		hasBoxThree = false;
		hasBoxFour = false;
		hasBoxTwo = false;
		iconIndex = -1;
		noIcon = true;

		// Each Java literal holds two backslash characters, and the name bytes must contain both
		// to match.
		bridgeIconPath = "TRACK_ICONS\\\\AA_TRACK_ICON_BRIDGE";
		jumpIconPath = "TRACK_ICONS\\\\AA_TRACK_ICON_JUMP";
		curve1LeftIconPath = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE1_LEFT";
		curve1RightIconPath = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE1_RIGHT";
		curve2LeftIconPath = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE2_LEFT";
		curve2RightIconPath = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE2_RIGHT";
		curve3LeftIconPath = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE3_LEFT";
		curve3RightIconPath = "TRACK_ICONS\\\\AA_TRACK_ICON_CURVE3_RIGHT";
	}
}
