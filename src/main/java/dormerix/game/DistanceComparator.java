/*
 * Ranks TrackIcon objects by their distance from Input's reference position in the x-z plane,
 * ignoring height. It compares squared distances, which gives the same order as true distances
 * without a square root. The reference is read again on every call, and the scratch arrays are
 * shared between calls.
 */
package dormerix.game;

public final class DistanceComparator implements RankComparator
{
	private float[] p1 = new float[3];
	private float[] p2 = new float[3];
	private float[] pRef = new float[3];
	private float d1x,d2x,d1z,d2z;

	public DistanceComparator(){}

	public final boolean isGreater(Object o1, Object o2)
	{
		TrackIcon a = (TrackIcon) o1;
		TrackIcon b = (TrackIcon) o2;

		a.getPosition(p1);
		b.getPosition(p2);

		Input.getReferencePosition(pRef);
				
		d1x = p1[0]-pRef[0];
		d2x = p2[0]-pRef[0];
		d1z = p1[2]-pRef[2];
		d2z = p2[2]-pRef[2];

		if(d1x*d1x+d1z*d1z > d2x*d2x+d2z*d2z ) return true;
		return false;
	}

	public final boolean isGreaterOrEqual(Object o1, Object o2)
	{
		TrackIcon a = (TrackIcon) o1;
		TrackIcon b = (TrackIcon) o2;

		a.getPosition(p1);
		b.getPosition(p2);

		Input.getReferencePosition(pRef);
				
		d1x = p1[0]-pRef[0];
		d2x = p2[0]-pRef[0];
		d1z = p1[2]-pRef[2];
		d2z = p2[2]-pRef[2];

		if(d1x*d1x+d1z*d1z >= d2x*d2x+d2z*d2z ) return true;
		return false;
	}
}
