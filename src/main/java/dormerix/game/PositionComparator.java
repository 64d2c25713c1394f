/*
 * Orders Vehicles for placings. When both have reached maxNumLaps, the lower accumulatedTime ranks
 * greater. Otherwise more laps rank greater, then a higher trackSection, and within the same
 * section projectAhead decides.
 */
package dormerix.game;

public final class PositionComparator implements RankComparator
{
	private int maxNumLaps = 1;

	public PositionComparator(int max)
	{
		maxNumLaps = max;
	}

	public final boolean isGreater(Object o1, Object o2)
	{
		Vehicle s1 = (Vehicle) o1;
		Vehicle s2 = (Vehicle) o2;

		if(s1.lapCount==maxNumLaps && s2.lapCount==maxNumLaps)
		{
			System.out.println("INFO: (maxNumLaps,lhs,rhs)"+maxNumLaps+","+s1.accumulatedTime+","+s2.accumulatedTime);
			// human/ai drivers have finished!!
			if(s1.accumulatedTime<s2.accumulatedTime) return true;
			return false;
		}
		if(s1.lapCount>s2.lapCount) return true;
		if(s1.lapCount<s2.lapCount) return false;
		if(s1.trackSection>s2.trackSection) return true;
		if(s1.trackSection<s2.trackSection) return false;
		if(projectAhead(s1,s2)>0.0f) return true;
		return false;
	}

	public final boolean isGreaterOrEqual(Object o1, Object o2)
	{
		Vehicle s1 = (Vehicle) o1;
		Vehicle s2 = (Vehicle) o2;

		if(s1.lapCount==maxNumLaps && s2.lapCount==maxNumLaps)
		{
			// human/ai drivers have finished!!
			if(s1.accumulatedTime<=s2.accumulatedTime) return true;
			return false;
		}
		if(s1.lapCount>s2.lapCount) return true;
		if(s1.lapCount<s2.lapCount) return false;
		if(s1.trackSection>s2.trackSection) return true;
		if(s1.trackSection<s2.trackSection) return false;
		if(projectAhead(s1,s2)>0.0f) return true;
		return false;
	}

	/**
	 * Cosine of the angle between a's heading and the direction from a to b. The heading is (cos,
	 * sin) of yaw in degrees in the x-z plane. Example: with yaw 0 and b offset by (3, 4), it
	 * returns 3/5 = 0.6. Identical positions give NaN, so the callers' > 0 test fails.
	 */
	private static float projectAhead(Vehicle a, Vehicle b)
	{
		float azx,azz,daLength;
		azx = ((float) Math.cos(Math.toRadians(a.yaw)));
		azz = ((float) Math.sin(Math.toRadians(a.yaw)));
		float adx = b.position[0]-a.position[0];
		float adz = b.position[2]-a.position[2];
		daLength = (float)Math.sqrt(adx*adx+adz*adz);
		return ((adx/daLength)*azx)+((adz/daLength)*azz);
	}
}
