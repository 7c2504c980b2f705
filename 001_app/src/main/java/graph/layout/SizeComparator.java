/*
 * Orders XNodeList objects by ascending size, using the difference of their sizes.
 */
package graph.layout;

import app.reflect.XNodeList;
import java.util.Comparator;

class SizeComparator implements Comparator {
    public int compare(Object x, Object y) {
	return ((XNodeList)x).size() - ((XNodeList)y).size();
    }   
}
