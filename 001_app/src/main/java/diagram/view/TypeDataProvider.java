package diagram.view;

import app.graph.Action2;
import app.reflect.ValueReader;

/**
 * Tells the router which edges to route: those whose edge type is GraphBuilder2.ROUTED_TYPE.
 */
class TypeDataProvider extends Action2 {
    private final RoutingLayout layout;
    private final ValueReader edgeType;

    TypeDataProvider(RoutingLayout layout, ValueReader edgeType) {
        this.layout = layout;
        this.edgeType = edgeType;
    }

    public boolean getBool(Object edge) {
        // Compared by identity; without an edge type reader no edge is routed.
        return edgeType != null && edgeType.get(edge) == GraphBuilder2.ROUTED_TYPE;
    }

    public Object get(Object edge) {
        // The same answer as getBool, boxed for callers that read generic values.
        return Boolean.valueOf(getBool(edge));
    }
}
