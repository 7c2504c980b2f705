/*
 * Prepares integer values for every edge before the base stage runs. Each edge's value from the
 * layout settings is copied into the graph's edge settings. The edges gathered by NodeCollector
 * get a value 50000 above the largest one and are flagged true. The flag map stays in the context
 * only while super.execute runs.
 */
package app.routing;

import app.layout.engine.routing.graph.RoutingGraph;
import app.layout.engine.routing.tree.NodeIndex;
import app.layout.engine.routing.tree.Traversal;
import app.layout.engine.stages.BaseStage;
import app.layout.engine.stages.StageKeys;
import app.layout.model.LayoutSettings;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import app.reflect.XNodeList;
import app.util.EdgeDescriptors;

public class RoutingStage extends BaseStage {
    private RoutingGraph graph;
    private NodeIndex listener;
    /**
     * Call setGraph and setListener before execute, because collectNodes traverses the listener
     * index and NodeCollector reads the graph.
     */
    public void setGraph(RoutingGraph gx){
        graph = gx;
    }
    public void setListener(NodeIndex l){
        listener = l;
    }
    public void execute(){
        EdgeSettingsMap xSettings = layoutData.getGraph().edgeSettings();
        LayoutSettings ySettings = (LayoutSettings) layoutData.getValues();
        // max starts at 0, so if all values are negative or there are no edges, the collected
        // edges get exactly 50000. A largest value of 120 gives 50120.
        int max = 0;
        EdgeCursor ec = layoutData.getGraph().edges();
        while(ec.hasNext()){
            LayoutEdge current = ec.current();
            int val = ySettings.valueOf(current);
            max = Math.max(max, val);
            xSettings.putInt(current, val);
            ec.advance();
            if(RoutingContext.OFF) break;
        }
        EdgeSettingsMap tunnelSide = EdgeDescriptors.create();
        ec = collectNodes().toView();
        while(ec.hasNext()){
            LayoutEdge current = ec.current();
            // collected edges get a value above every regular one
            xSettings.putInt(layoutData.toEdge(current), max+50000);
            tunnelSide.putBool(current, true);
            ec.advance();
            if(RoutingContext.OFF) return;
            if(RoutingContext.OFF) break;
        }
        setValues((ValueReader) xSettings);
        this.context.put(StageKeys.EDGE_WEIGHTS, tunnelSide);
        super.execute();
        this.context.remove(StageKeys.EDGE_WEIGHTS);
        layoutData.getGraph().setEdgeSettings(xSettings);
    }
    private XNodeList collectNodes(){
        NodeCollector xc = new NodeCollector(this, null);
        Traversal.visit(xc, listener);
        return xc.nodes;
    }
    static RoutingGraph graphOf(RoutingStage xs){
        return xs.graph;
    }
}
