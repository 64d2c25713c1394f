/*
 * A Vector that sorts its own elements in place with a quicksort ordered by RankComparator;
 * elements the comparator ranks greater move toward the front. Adding elements does not sort, so
 * sort must be called after changes.
 */
package dormerix.game;

import java.util.Vector;

public final class SortedVector extends Vector {

    private RankComparator comparator;

    public SortedVector(RankComparator comparator) {
        this.comparator = comparator;
    }

    public final void sort() {
        // With an empty or one-element vector, R is not greater than L and nothing happens.
        quickSort(0, size() - 1);
    }

    private void quickSort(int L, int R) {
        // Recurses on the left part and loops on the right part by moving L past the pivot.
        while (R > L) {
            Object pivot = elementAt(R);
            int l = L - 1;
            int r = R;
            while (true) {
                l++;
                // The left scan stops at an element not greater than the pivot and the right scan
                // at one greater or equal, so swapping them moves greater elements left.
                if (!comparator.isGreater(elementAt(l), pivot)) {
                    while (r > 0) {
                        r--;
                        if (comparator.isGreaterOrEqual(elementAt(r), pivot)) {
                            break;
                        }
                    }
                    if (l >= r) {
                        // Puts the pivot into its final slot l, between the greater elements on
                        // its left and the rest on its right.
                        swap(l, R);
                        quickSort(L, l - 1);
                        L = l + 1;
                        break;
                    }
                    swap(l, r);
                }
            }
        }
    }

    private void swap(int l, int r) {
        Object tmp = elementAt(l);
        setElementAt(elementAt(r), l);
        setElementAt(tmp, r);
    }
}
