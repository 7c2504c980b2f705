/*
 * Orders NodeState objects ascending by the int that the settings map holds for each state's
 * element.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;
import app.reflect.EdgeSettingsMap;

import java.util.Comparator;

class IndexedComparator implements Comparator {
    private final EdgeSettingsMap values;

    IndexedComparator(EdgeSettingsMap values) {
        this.values = values;
    }

    public int compare(Object first, Object second) {
        // Both arguments must be NodeState; anything else throws ClassCastException.
        NodeState firstState = (NodeState)first;
        NodeState secondState = (NodeState)second;
        int firstValue = this.values.getInt(firstState.getElement());
        int secondValue = this.values.getInt(secondState.getElement());
        return ComparatorUtil.compareInts(firstValue, secondValue);
    }
}
