/*
 * Starts with a count of zero and an empty hash map of entries.
 */
package app.layout.extras.routing;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class LayerState implements Serializable {
    int count;
    Map entries;

    LayerState() {

        count = 0;
        entries = new HashMap();
    }
}
