/*
 * Orders Vehicles by currentPlace alone, so a larger value ranks greater, and isGreaterOrEqual
 * also accepts equal places.
 */
package dormerix.game;

public final class ProgressComparator implements RankComparator
{
	public final boolean isGreater(Object o1, Object o2)
	{
		Vehicle s1 = (Vehicle) o1;
		Vehicle s2 = (Vehicle) o2;

		if(s1.currentPlace>s2.currentPlace) return true;
		return false;
	}

	public final boolean isGreaterOrEqual(Object o1, Object o2)
	{
		Vehicle s1 = (Vehicle) o1;
		Vehicle s2 = (Vehicle) o2;

		if(s1.currentPlace>=s2.currentPlace) return true;
		return false;
	}
}
