// Stand-in for the graph library's absent core: GraphBuilder2 (the worker behind GraphActionBase's steps, and the keys RoutingLayout hands the edge router)
package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphBuilder2 {
    /** Key of the graph's edge type provider. */
    public static final Object EDGE_TYPE_KEY = "GraphBuilder2.EDGE_TYPE_KEY";
    /** Key under which the router finds the edges it routes. */
    public static final Object ROUTER_KEY = "GraphBuilder2.ROUTER_KEY";
    /** The edge type of the edges the router routes. */
    public static final Object ROUTED_TYPE = "routed";

    /** The last list given to the static build (the core arranges it; the stand-in keeps it). */
    public static TNodeList lastBuilt;

    private final GraphActionBase action;

    /** What the steps were last given (the core's work on them is absent; the stand-in keeps them). */
    public TNodeList nodeInfo;
    public XNodeList edgeInfo;
    public List nodes;
    public List edges;
    public Map nodeMap;
    public Map edgeMap;

    public GraphBuilder2(GraphActionBase action) {
        this.action = action;
    }

    public static void build(Graph2 graph, TNodeList nodes) {
        lastBuilt = nodes;
    }

    /** Runs the action's steps in order, each through the action's overridable hook. */
    public void build(Graph2 graph) {
        List nodes = action.getNodes(graph);
        List edges = action.getEdges(graph);
        Map nodeMap = new HashMap();
        Map edgeMap = new HashMap();
        action.applyNodes(graph, nodes, edges, nodeMap, edgeMap);
        TNodeList nodeInfo = action.getNodeInfo(graph);
        XNodeList edgeInfo = action.getEdgeInfo(graph);
        action.applyNode(graph, nodeInfo, edgeInfo, nodeMap, edgeMap);
        action.applyEdge(graph, nodeInfo, edgeInfo, nodeMap, edgeMap);
        action.applyLayout(graph, nodeInfo, edgeInfo, nodeMap, edgeMap);
        action.restoreEdges(graph, nodes, edges, nodeMap, edgeMap);
        action.restoreNodes(graph, nodes, edges, nodeMap, edgeMap);
    }

    /** The selected nodes. */
    public TNodeList nodeInfo(Graph2 graph) {
        return new TNodeList(graph.selectedNodes());
    }

    /** The selected edges. */
    public XNodeList edgeInfo(Graph2 graph) {
        return new XNodeList(graph.selectedEdges());
    }

    /** All nodes. */
    public List collectNodes(Graph2 graph) {
        List list = new ArrayList();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) list.add(nc.current());
        return list;
    }

    /** All edges. */
    public List collectEdges(Graph2 graph) {
        List list = new ArrayList();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) list.add(ec.current());
        return list;
    }

    public void applyNodes(Graph2 graph, List nodes, List edges, Map nodeMap, Map edgeMap) {
        this.nodes = nodes;
        this.edges = edges;
        this.nodeMap = nodeMap;
        this.edgeMap = edgeMap;
    }

    public void applyNode(Graph2 graph, TNodeList nodeInfo, XNodeList edgeInfo, Map nodeMap, Map edgeMap) {
        this.nodeInfo = nodeInfo;
        this.edgeInfo = edgeInfo;
    }

    public void applyEdge(Graph2 graph, TNodeList nodeInfo, XNodeList edgeInfo) {
        this.nodeInfo = nodeInfo;
        this.edgeInfo = edgeInfo;
    }

    public void layout(Graph2 graph, TNodeList nodeInfo, XNodeList edgeInfo, Map nodeMap, Map edgeMap) {
        this.nodeInfo = nodeInfo;
        this.edgeInfo = edgeInfo;
    }

    public void restoreEdges(List nodes, List edges) {
        this.edges = edges;
    }

    public void restoreNodes(Graph2 graph, List nodes, List edges) {
        this.nodes = nodes;
    }
}
