/*
 * Collects EdgePointPair objects into separate forward and backward lists.
 */
package app.layout.extras;

import java.util.ArrayList;

class EdgeLists {
    /**
     * Both lists stay null until their first add, so readers must treat null as an empty side.
     */
    ArrayList forwardList;
    ArrayList backwardList;

    private EdgeLists() {
    }

    void addForward(EdgePointPair pair) {
        if (this.forwardList == null) {
            this.forwardList = new ArrayList();
        }
        this.forwardList.add(pair);
    }

    void addBackward(EdgePointPair pair) {
        if (this.backwardList == null) {
            this.backwardList = new ArrayList();
        }
        this.backwardList.add(pair);
    }

    /**
     * Entry point reachable outside the class; the marker argument is ignored.
     */
    EdgeLists(ConstructorMarker co) {
        this();
    }
}
