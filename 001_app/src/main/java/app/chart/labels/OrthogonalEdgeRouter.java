/*
 * Wraps one RouterSettings layouter as an edge routing strategy: configure copies options from the
 * PartialNodeData into it, and route runs it on the data's graph. Settings written by configure
 * stay in the shared layouter and are reused by every later route. route installs per-edge
 * settings under the edge layout descriptor key for the run and afterwards restores the reader
 * that was there before.
 */
package app.chart.labels;

import app.reflect.EdgeSettingsMap;
import app.reflect.ValueReader;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.NodeMargin;
import graph.routing.GridInfo;
import graph.routing.PolylineSettings;
import graph.routing.RouterSettings;

import java.util.Iterator;

class OrthogonalEdgeRouter implements EdgeRoutingStrategy {

    final private RouterSettings layouter;

    OrthogonalEdgeRouter(Object context) {
        layouter = new RouterSettings();
        // The context object becomes the selection key passed to the layouter.
        layouter.setSelectionKey(context);
    }

    public void configure(PartialNodeData data) {
        boolean stop = IncrementalLayouter.stopFlag;
        PolylineSettings settings = layouter.getDefaultEdgeSettings();
        // Type 4 sets path restriction 1, and every other type sets 0.
        if (data.getCurrentType() == 4) {
            settings.setPathRestriction((byte) 1);
            if (stop) {
               settings.setPathRestriction((byte) 0);
            }
        } else {
            settings.setPathRestriction((byte) 0);
        }

        layouter.setConsiderNodeLabels(data.isLabelingEnabled());
        layouter.setConsiderEdgeLabels(data.isLabelingEnabled());
        layouter.setRoutingPolicy(data.getRoutingPolicy());
        layouter.setScope((byte) 2);
        layouter.setMinimalNodeToEdgeDistance(5);
    }

    public void route(PartialNodeData data, ValueReader selection) {
        boolean stop = IncrementalLayouter.stopFlag;
        LayoutGraph2 graph = data.getGraph();

        layouter.setStamp(data.getStamp());

        // Reversed data gets bend cost 50 only when the graph has node margins; reversed data
        // without margins keeps whatever cost the layouter already had.
        if (data.isReversed()) {
            if (NodeMargin.hasMargins(graph)) {
                layouter.getDefaultEdgeSettings().getPenaltySettings().setBendCost(50);
                if (stop) {
                    layouter.getDefaultEdgeSettings().getPenaltySettings().setBendCost(10);
                }
            }
        } else {
            layouter.getDefaultEdgeSettings().getPenaltySettings().setBendCost(10);
        }

        EdgeSettingsMap descriptors = graph.createEdgeMap();
        // The current reader is saved so it can be put back once the layout has run.
        ValueReader oldDD = graph.getDataReader("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
        graph.addDataReader("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", descriptors);

        PolylineSettings defaultTemplate = layouter.getDefaultEdgeSettings();
        for (Iterator iterator = data.getSegmentRequirements().iterator(); iterator.hasNext(); ) {
            SegmentRequirement item = (SegmentRequirement) iterator.next();

            PolylineSettings settings = defaultTemplate.createCopy();

            // Each segment minimum is the smaller of the default and the requirement. Example: a
            // default of 10 and a requirement of 4 give 4.
            settings.setMinimalFirstSegmentLength(Math.min(defaultTemplate.getMinimalFirstSegmentLength(), item.getMinFirstSegmentLength()));
            settings.setMinimalLastSegmentLength(Math.min(defaultTemplate.getMinimalLastSegmentLength(), item.getMinLastSegmentLength()));
            settings.setRoutingStyle(data.getRoutingStyle());

            descriptors.set(item.getEdge(), settings);

            if (stop) {
                break;
            }
        }

        // A positive spacing sets a grid with origin (0,0); zero or a negative value clears any
        // grid left from an earlier call.
        if (data.getGridSpacing() > 0) {
            layouter.setGrid(new GridInfo(0, 0, data.getGridSpacing()));
        } else {
            layouter.setGrid((GridInfo) null);
        }

        layouter.doLayout(graph);
        // The temporary map is disposed only after doLayout, and then the saved reader is restored
        // or the key is removed.
        graph.disposeEdgeMap(descriptors);

        if (oldDD != null) {
            graph.addDataReader("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", oldDD);
        } else {
            graph.removeDataReader("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
        }
    }

    public Layout getLayout() {
        return layouter;
    }
}
