package diagram.view;

/**
 * Keys and values through which RoutingLayout tells the edge router which edges it routes.
 */
public class GraphBuilder2 {
    /** Key of the graph's edge type provider. */
    public static final Object EDGE_TYPE_KEY = "GraphBuilder2.EDGE_TYPE_KEY";
    /** Key under which the router finds the edges it routes. */
    public static final Object ROUTER_KEY = "GraphBuilder2.ROUTER_KEY";
    /** The edge type of the edges the router routes. */
    public static final Object ROUTED_TYPE = "routed";
}
