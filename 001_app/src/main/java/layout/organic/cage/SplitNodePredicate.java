package layout.organic.cage;

import app.reflect.Mapping;
import app.util.DataProvider;

/**
 * A DataProvider that wraps a Mapping
 */

class SplitNodePredicate extends DataProvider {
    private final Mapping splitNodes;
    private final SplitContext context;

    SplitNodePredicate(SplitContext context, Mapping splitNodes) {
        this.context = context;
        this.splitNodes = splitNodes;
    }

    public boolean getBool(Object nodeObject) {
        // Any non-null mapping counts as a split node, including false or zero values.
        return splitNodes.get(nodeObject) != null;
    }
}
