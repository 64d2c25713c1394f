package dormerix.game;

/**
 *  Ordering used when sorting objects. It is similar to
 *  Comparator in Java2.
 */
interface RankComparator
{
	/**
	 * True when o1 ranks strictly after o2.
	 */
	abstract boolean isGreater(Object o1, Object o2);
	abstract boolean isGreaterOrEqual(Object o1, Object o2);
}
