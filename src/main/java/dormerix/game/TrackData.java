/*
 * Parses a track resource in a fixed order: a header string, three camera vectors, key/value
 * property strings, tile object names resolved through Layout, and finally the Track layout. load
 * then turns known property keys into public fields, keeping the defaults for absent keys. The
 * tile lists are static and reset by each load, so the index getters refer to the most recently
 * loaded track. setRiderStart supplies fixed start slots.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import dormerix.scene.SceneNode;

public final class TrackData
{
	/**
	 * Raw string properties from the file. A repeated key keeps its last value, since put replaces
	 * the earlier one.
	 */
	private Hashtable properties = new Hashtable();
	public int finishLineTrackId = -1;
	public int goldTime = 20;
	public int silverTime = 27;
	public int bronzeTime = 31;
	public String backgroundBitmap;
	public String dustBitmap;
	public int backgroundColor = -8323200;
	public boolean enableSnow = false;
	public boolean enableRain = false;
	private float[] cameraStart = new float[3];
	private float[] cameraTarget = new float[3];
	private float[] cameraUp = new float[3];
	public Track layout;
	private static Vector tileTypes = null;
	/**
	 * Receives the same SceneNode as tileTypes for each entry.
	 */
	private static Vector tileObjects = null;
	private static Vector tileNames = null;
	private static final byte[] nameBuffer = new byte[200];

	public TrackData() {
		new Vector();
	}

	public static TrackData load(DataInputStream reader) throws IOException {
		// Cleared before parsing, so a failed load leaves them partly filled for the new track.
		tileTypes = new Vector();
		tileObjects = new Vector();
		tileNames = new Vector();
		TrackData track = new TrackData();
		track.readTrackData(reader);
		// A bad number stops this block at that key. Values parsed before it are kept, and
		// finishLineTrackId becomes the last segment index, so 30 segments give 29.
		try {
			String timeStr = (String)track.properties.get("FinishLineTrackID");
			if(timeStr != null) {
				track.finishLineTrackId = Integer.parseInt(timeStr);
			}
			timeStr = (String)track.properties.get("TimeForGold");
			if(timeStr != null) {
				track.goldTime = Integer.parseInt(timeStr);
			}
			timeStr = (String)track.properties.get("TimeForSilver");
			if(timeStr != null) {
				track.silverTime = Integer.parseInt(timeStr);
			}
			timeStr = (String)track.properties.get("TimeForBronze");
			if(timeStr != null) {
				track.bronzeTime = Integer.parseInt(timeStr);
			}
		} catch (NumberFormatException nfe) {
			track.finishLineTrackId = track.layout.segments.size() - 1;
		}
		try {
			String bitmapName = (String)track.properties.get("BackgroundBitmap");
			// Assigned even when the key is absent, in which case it becomes null.
			track.backgroundBitmap = bitmapName;
			String bgColor = (String)track.properties.get("BackgroundColor");
			if(bgColor != null) {
				track.backgroundColor = Integer.parseInt(bgColor);
			}
			bgColor = (String)track.properties.get("EnableFlares");
			if(bgColor != null) {
				// Parsed only as a check and the result is dropped, so only a malformed value has
				// any effect here: it resets finishLineTrackId.
				Integer.parseInt(bgColor);
			}
			bgColor = (String)track.properties.get("EnableRain");
			if(bgColor != null) {
				// Any nonzero integer enables rain, so "2" counts as true.
				track.enableRain = Integer.parseInt(bgColor) != 0;
			}
			bgColor = (String)track.properties.get("EnableSnow");
			if(bgColor != null) {
				track.enableSnow = Integer.parseInt(bgColor) != 0;
			}
			bgColor = (String)track.properties.get("DustBitmap");
			if(bgColor != null) {
				track.dustBitmap = bgColor;
			}
		} catch (NumberFormatException nfe) {
			track.finishLineTrackId = track.layout.segments.size() - 1;
		}
		return track;
	}

	/**
	 * Reads an int length followed by that many bytes into a shared 200-byte buffer. A length over
	 * 200 throws. This is not thread safe.
	 */
	private static String readString(DataInputStream reader) throws IOException {
		int length = reader.readInt();
		reader.readFully(nameBuffer, 0, length);
		return new String(nameBuffer, 0, length);
	}

	private void readTrackData(DataInputStream reader) throws IOException {
		// The leading string is read only to advance the stream.
		TrackData.readString(reader);
		int index = 0;
		while(index < 3) {
			cameraStart[index] = reader.readFloat();
			++index;
		}
		index = 0;
		while(index < 3) {
			cameraTarget[index] = reader.readFloat();
			++index;
		}
		index = 0;
		while(index < 3) {
			cameraUp[index] = reader.readFloat();
			++index;
		}
		int count = reader.readInt();
		index = 0;
		while(index < count) {
			String key = TrackData.readString(reader);
			String value = TrackData.readString(reader);
			properties.put(key, value);
			++index;
		}
		count = reader.readInt();
		index = 0;
		while(index < count) {
			String objectName = TrackData.readString(reader);
			// The name is cut at its first '.', so "rock.m3g" becomes "rock". A name without a '.'
			// makes substring throw.
			String fileName = objectName.substring(0, objectName.indexOf('.'));
			byte[] nameBytes = fileName.getBytes();
			SceneNode tileType = Layout.findImageByPrefix(nameBytes, nameBytes.length);
			tileTypes.addElement(tileType);
			tileObjects.addElement(tileType);
			tileNames.addElement(objectName.substring(0, objectName.indexOf('.')));
			++index;
		}
		// Track.load consumes the rest of the stream, so it must be read after all the sections
		// above.
		layout = Track.load(reader);
	}

	public static SceneNode loadTileFromBytes(byte[] data, int length) {
		return Layout.findImageByPrefix(data, length);
	}

	/**
	 * A byte index can reach only entries 0 to 127. A negative byte throws.
	 */
	public static SceneNode getTileType(byte index) {
		return (SceneNode)tileTypes.elementAt((int)index);
	}

	public static SceneNode getTileObject(byte index) {
		return (SceneNode)tileObjects.elementAt((int)index);
	}

	public static String getTileName(byte index) {
		return (String)tileNames.elementAt((int)index);
	}

	public final void updateLayout() {
		layout.update();
	}

	public final void placeActor(Vehicle actor) {
		dormerix.game.SceneNode actorSegment = layout.segmentAt(actor.trackSection);
		// Only visible segments clamp the actor to their surface. Otherwise its position is left
		// unchanged.
		if(actorSegment.isVisible()) {
			actorSegment.clampToSurface(actor);
		}
	}

	/**
	 * Slots 0 to 7 fill vector with x, z, and a start value that setupScene uses as speed. Slot 1
	 * starts at x -21.5 and each later slot in order 1, 0, 3, 2, 5, 4, 7, 6 adds 3, ending at
	 * -0.5. Odd slots sit at z -2 with 0.25, even slots at z +2 with 0.75. Any other n leaves
	 * vector unchanged.
	 */
	public static void setRiderStart(float[] vector, int n) {
		switch(n) {
			case 1: {
				vector[0] = -21.5f;
				vector[1] = -2.0f;
				vector[2] = 0.25f;
				break;
			}
			case 0: {
				vector[0] = -18.5f;
				vector[1] = 2.0f;
				vector[2] = 0.75f;
				break;
			}
			case 3: {
				vector[0] = -15.5f;
				vector[1] = -2.0f;
				vector[2] = 0.25f;
				break;
			}
			case 2: {
				vector[0] = -12.5f;
				vector[1] = 2.0f;
				vector[2] = 0.75f;
				break;
			}
			case 5: {
				vector[0] = -9.5f;
				vector[1] = -2.0f;
				vector[2] = 0.25f;
				break;
			}
			case 4: {
				vector[0] = -6.5f;
				vector[1] = 2.0f;
				vector[2] = 0.75f;
				break;
			}
			case 7: {
				vector[0] = -3.5f;
				vector[1] = -2.0f;
				vector[2] = 0.25f;
				break;
			}
			case 6: {
				vector[0] = -0.5f;
				vector[1] = 2.0f;
				vector[2] = 0.75f;
			}
		}
	}

}
