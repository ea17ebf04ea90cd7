/*
 * Orders values by their own compareTo; a null first argument throws.
 */
package app.util;

import java.util.Comparator;

class NaturalComparator implements Comparator<Comparable> {

    @Override
    public int compare(Comparable o1, Comparable o2) {
        return o1.compareTo(o2);
    }
}
