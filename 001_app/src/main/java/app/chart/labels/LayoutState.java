/*
 * Holds mutable working state bound to one flow direction and starts out dirty. addIfNew queues a
 * node on pending only the first time it is passed in, with visited as the guard, so repeat calls
 * for the same node do not queue it again.
 */
package app.chart.labels;

import app.layout.extras.FlowDirection;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import app.reflect.EdgeSettingsMap;
import app.reflect.XNodeList;
import app.util.EdgeDescriptors;

import java.util.ArrayList;
import java.util.HashSet;

class LayoutState {
    boolean dirty, changed;
    FlowDirection graph;
    double weight;
    TNodeList pending = new TNodeList();
    HashSet visited = new HashSet();
    XNodeList edgeList = new XNodeList();
    ArrayList pathList = new ArrayList();
    EdgeSettingsMap tracker = EdgeDescriptors.createValueMap();

    LayoutState(FlowDirection cv) {
        graph = cv;
        dirty = true;
    }

    void addIfNew(LayoutNode t) {
        if (visited.add(t))
            pending.add(t);
    }
}
