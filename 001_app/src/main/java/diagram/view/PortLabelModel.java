package diagram.view;

import java.util.Iterator;

/**
 * The model of labels placed next to a node's port: the labels keep the given offset from the
 * port; a label's parameter (a TaggedValue) names the port (by its key on the node) and the side
 * (0 north, 1 east, 2 south, 3 west, ...). With local candidates, only places near the port are
 * offered.
 */
public class PortLabelModel {
    private final double offset;
    private final boolean localCandidatesEnabled;

    public PortLabelModel(double offset, boolean localCandidatesEnabled) {
        this.offset = offset;
        this.localCandidatesEnabled = localCandidatesEnabled;
    }

    public double getOffset() {
        return offset;
    }

    public boolean isLocalCandidatesEnabled() {
        return localCandidatesEnabled;
    }

    /** Whether the object is a parameter of this model. */
    static boolean isModelParameter(Object parameter) {
        // Any TaggedValue counts, whatever it holds.
        return parameter instanceof TaggedValue;
    }

    static TaggedValue getModelParameter(Object parameter) {
        // Unchecked cast: call isModelParameter first, or a non-TaggedValue throws
        // ClassCastException.
        return (TaggedValue) parameter;
    }

    /** The port of the node the parameter names: the port itself, or the first with that key. */
    static GraphItem findItem(Diagram node, TaggedValue parameter) {
        for (Iterator it = node.handleKeys(); it.hasNext(); ) {
            GraphItem port = (GraphItem) it.next();
            // Compared by identity with both the port and its key, so an equal but distinct key
            // does not match; the first match in handleKeys order wins.
            if (port == parameter.value || node.getItemKey(port) == parameter.value) return port;
        }
        // Null when no port of the node matches.
        return null;
    }
}
