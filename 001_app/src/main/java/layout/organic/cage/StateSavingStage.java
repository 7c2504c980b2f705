/*
 * Wraps a core layout so that, when SavedCoordinates is active on the graph, nodes not classified
 * as NONE get their original size back after the layout. Before the core runs, saveCoordinates
 * stores those nodes' sizes in a mapping, applies their saved value through LayoutConstants, and
 * detaches the graph data under DATA_KEY. Afterwards, restoreCoordinates resizes each saved node
 * around the center the core chose, disposes of the mapping and reattaches the data. savedPoints
 * and savedData are fields, so each save must be paired with its restore within one doLayout call.
 */
package layout.organic.cage;

import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;
import app.layout.extras.AbstractLayout;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.SavedCoordinates;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

class StateSavingStage extends AbstractLayout {

    private Mapping savedPoints;
    private ValueReader savedData;

    private StateSavingStage(Layout coreLayout) {
        super(coreLayout);
    }

    public boolean canLayout(LayoutGraph2 graph) {
        return getCoreLayout().canLayout(graph);
    }

    public void doLayout(LayoutGraph2 graph) {
        saveCoordinates(graph);

        getCoreLayout().doLayout(graph);

        restoreCoordinates(graph);
    }

    private void saveCoordinates(LayoutGraph2 graph) {
        if (!SavedCoordinates.isActive(graph)) {
            return;
        }
        // The mapping is created only on this active path; restoreCoordinates reads it only when
        // savedData was set here.
        savedPoints = graph.createMapping();
        {
            NodeCursor nodes = graph.getNodeCursor();
            while (nodes.valid()) {
                LayoutNode node = nodes.current();

                SavedCoordinates selectedPoint =
                        SavedCoordinates.classify(graph, node);
                if (LayoutConstants.FLAG) {
                    break;
                }
                if (!selectedPoint.equals(SavedCoordinates.NONE)) {
                    // save the node's size
                    savedPoints.put(node, graph.getNodeSize(node));

                    LayoutConstants.applyValue(node, SavedCoordinates.getValue(graph, node), graph);
                }

                nodes.next();
            }
        }
        // The data is held aside and removed so the core layout runs without it;
        // restoreCoordinates proceeds only if this value is non-null.
        savedData = graph.getData(SavedCoordinates.DATA_KEY);
        graph.removeData(SavedCoordinates.DATA_KEY);
    }

    private void restoreCoordinates(LayoutGraph2 graph) {
        if (savedData == null) {
            return;
        }
        NodeCursor nodes = graph.getNodeCursor();
        while (nodes.valid()) {
            LayoutNode node = nodes.current();

            if (savedPoints.get(node) != null) {

                // keep layouter's solution but use saved dimensions

                Point2 origin = graph.getNodeCenter(node);

                graph.setNodeSize(node, (DoublePoint) savedPoints.get(node));
                graph.setNodeCenter(node, origin);
            }

            nodes.next();
        }
        graph.disposeMapping(savedPoints);

        graph.setData(SavedCoordinates.DATA_KEY, savedData);
        // Cleared so that a later doLayout on a graph where saving was inactive skips the restore.
        savedData = null;
    }
}
