package dormerix.game;

/**
 * Orders surfaces by their place value in ascending order.
 */
public final class ProgressComparator implements RankComparator
{
	public final boolean isGreater(Object o1, Object o2)
	{
		Surface s1 = (Surface) o1;
		Surface s2 = (Surface) o2;

		if(s1.place>s2.place) return true;
		return false;
	}

	public final boolean isGreaterOrEqual(Object o1, Object o2)
	{
		Surface s1 = (Surface) o1;
		Surface s2 = (Surface) o2;

		if(s1.place>=s2.place) return true;
		return false;
	}
}
