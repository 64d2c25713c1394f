/*
 * Scales a list of track points into a 48 by 48 map: it keeps each point's x and z, shifts both so
 * their minimum becomes zero, and scales each axis to fit the map size. It also holds a fixed-size
 * array of cell values.
 */
package dormerix.game;

import java.util.Vector;

public final class Minimap {
	private float mapWidth = 48;
	private float mapHeight = 48;
	
	private int points[][] = null;
	private int pointCount;
	
	private int offsetX;
	private int minX;
	private int maxX;
	private int offsetY;
	private int minY;
	private int maxY;

	private float scaleX;
	private float scaleY;

	private int cells[];
	private boolean active = true;

	public final void deactivate() {
		active = false;
	}

	public Minimap(int numBuckets, Vector pd) {
		cells = new int[numBuckets];

		// These starting limits assume that every coordinate lies within ±65535.
		minX = 65535;
		minY = 65535;
		maxX = -65535;
		maxY = -65535;

		pointCount = pd.size();
		points = new int[2][pointCount];
		for(int i = 0; i < pointCount; i ++) {
			TrackPoint p = (TrackPoint)pd.elementAt(i);
			int x = (int)p.position[0];
			int z = (int)p.position[2];

			points[0][i] = x;
			points[1][i] = z;

			if(x < minX) minX = x;
			if(z < minY) minY = z;

			if(x > maxX) maxX = x;
			if(z > maxY) maxY = z;
		}

		offsetX = -minX;
		offsetY = -minY;

		int w = maxX - minX;
		int h = maxY - minY;

		// With x from -100 to 140, w is 240 and scaleX is 0.2, so a point at x 20 becomes 120
		// after the shift and 24 after scaling.
		scaleX = mapWidth / w;
		scaleY = mapHeight / h;

		for(int i = 0; i < pointCount; i ++) {
			points[0][i] += offsetX; 			points[1][i] += offsetY; 

			// The compound assignment casts the float product back to int, so scaled coordinates
			// are truncated.
			points[0][i] *= scaleX; 			points[1][i] *= scaleY; 
		}

	}
	
	public final void setCell(int cell, int value) {
		// Cell indexes at or beyond the array length are ignored.
		if(cell < cells.length) {
			cells[cell] = value;
		}
	}
}
