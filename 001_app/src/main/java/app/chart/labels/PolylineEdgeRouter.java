/*
 * Runs a RouterSettings layouter on the graph of a PartialNodeData and can give each edge a
 * straight or an orthogonal style. configure sets the distances, the path restriction and a
 * default style. When the data is flagged, route installs temporary readers for edge descriptors
 * and for source and target port constraints and fills them edge by edge. It then runs the layout
 * and afterwards puts the original readers back or removes the keys. Without the flag, the layout
 * runs on the readers already on the graph.
 */
package app.chart.labels;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.Mapping;
import app.reflect.ValueReader;
import app.geom.hull.Rect;
import app.layout.extras.GroupingData;
import app.layout.extras.GroupingInfo;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.NodeMargin;
import app.layout.extras.PortKeys;
import graph.routing.PolylineSettings;
import graph.routing.RouterSettings;
import app.util.EdgeDescriptors;
import app.util.FallbackMapping;

class PolylineEdgeRouter implements EdgeRoutingStrategy {
    final private RouterSettings layouter;

    PolylineEdgeRouter() {
        layouter = new RouterSettings();
        layouter.setSelectionKey("y.layout.partial.PartialLayouter.ROUTE_EDGE_DPKEY");
    }

    public void configure(PartialNodeData data) {
        layouter.setMinimalNodeToEdgeDistance(4);
        PolylineSettings settings = layouter.getDefaultEdgeSettings();
        // Only types 0 and 4 set the path restriction; for any other type the value from an
        // earlier call stays.
        if (data.getCurrentType() == 0) {
            settings.setPathRestriction((byte) 0);
        }
        if (data.getCurrentType() == 4) {
            settings.setPathRestriction((byte) 1);
        }
        settings.setMinimalEdgeToEdgeDistance(5);
        // Flagged data starts with style 1, the same style route gives to edges it treats as
        // straight.
        settings.setRoutingStyle(data.isFlagged() ? (byte) 1 : (byte) 0);
    }

    public Layout getLayout() {
        return layouter;
    }

    public void route(PartialNodeData data, ValueReader selection) {
        boolean stop = IncrementalLayouter.stopFlag;
        LayoutGraph2 graph = data.getGraph();
        // The original readers are kept so they can be restored after the layout.
        ValueReader sPorts = graph.getDataReader(PortKeys.SOURCE_PORT_CONSTRAINT_KEY);
        ValueReader tPorts = graph.getDataReader(PortKeys.TARGET_PORT_CONSTRAINT_KEY);
        ValueReader sGroups = graph.getDataReader(GroupingData.SOURCE_GROUP_KEY);
        ValueReader tGroups = graph.getDataReader(GroupingData.TARGET_GROUP_KEY);
        ValueReader descriptors = graph.getDataReader("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");

        if (data.isFlagged()) {
            // When this reader is absent, every edge is treated as straight.
            ValueReader theseEdgesOnly = graph.getDataReader(IncrementalLayouter.STRAIGHT_EDGES_KEY);

            PolylineSettings settingsStraight = layouter.getDefaultEdgeSettings().createCopy();
            settingsStraight.setRoutingStyle((byte) 1);

            // Edges with no descriptor of their own share these two instances rather than getting
            // copies.
            PolylineSettings settingsOrtho = settingsStraight.createCopy();
            settingsOrtho.setRoutingStyle((byte) 0);

            Mapping edgeDescriptors = EdgeDescriptors.createEdgeSettingsMap();
            graph.addDataReader("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", edgeDescriptors);
            Mapping sourcePorts = EdgeDescriptors.createMapping();
            Mapping targetPorts = EdgeDescriptors.createMapping();
            // An existing port reader is combined with the new map in a FallbackMapping rather
            // than replaced.
            graph.addDataReader(PortKeys.SOURCE_PORT_CONSTRAINT_KEY, sPorts == null ? sourcePorts : new FallbackMapping(sourcePorts, sPorts));
            graph.addDataReader(PortKeys.TARGET_PORT_CONSTRAINT_KEY, tPorts == null ? targetPorts : new FallbackMapping(targetPorts, tPorts));

            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                LayoutEdge edge = ec.edge();
                boolean applyStraights = theseEdgesOnly == null || theseEdgesOnly.getBool(edge);
                PolylineSettings descriptor;
                if (descriptors == null ||  descriptors.get(edge) == null) {
                    descriptor = applyStraights ? settingsStraight : settingsOrtho;
                    if (stop) {
                        // The edge has no descriptor of its own, so the chosen default is copied.
                        descriptor = descriptor.createCopy();
                        descriptor.setRoutingStyle(applyStraights ? (byte) 1 : (byte) 0);
                    }
                } else {
                    // An edge's own descriptor is copied before its style changes, so the original
                    // reader is left as it was.
                    descriptor = ((PolylineSettings)descriptors.get(edge)).createCopy();
                    descriptor.setRoutingStyle(applyStraights ? (byte) 1 : (byte) 0);
                }
                edgeDescriptors.set(edge, descriptor);
                //required edge length
                double length = descriptor.getMinimalFirstSegmentLength() + descriptor.getMinimalLastSegmentLength();
                // Example: first and last minimums of 10 each give 25 once the 5 is added; the
                // facing margins of both nodes are added on top of that.
                length += 5;
                NodeMargin box1 = NodeMargin.of(graph, edge.source());
                NodeMargin box2 = NodeMargin.of(graph, edge.target());
                //add wiggle room
                if (graph.getCenterY(edge.source()) < graph.getCenterY(edge.target())) {
                    length += box1.bottom + box2.top;
                    if (stop) {
                        length += box1.top + box2.bottom;
                    }
                } else {
                    length += box1.top + box2.bottom;
                }

                //fix ports!!
                if (selection.getBool(edge) && applyStraights && verticalGap(edge, graph) >= length) {
                    boolean sourceAbove = graph.getCenterY(edge.source()) < graph.getCenterY(edge.target());
                    if (!IncrementalLayouter.hasPortConstraint(edge, sPorts) && !IncrementalLayouter.hasGroupConstraint(edge, sGroups)) {
                        // The source and target always get opposite values, and which gets which
                        // depends on which node is higher.
                        sourcePorts.set(edge, GroupingInfo.create(sourceAbove ? (byte) 2 : (byte) 1));
                    }
                    if (!IncrementalLayouter.hasPortConstraint(edge, tPorts) && !IncrementalLayouter.hasGroupConstraint(edge, tGroups)) {
                        targetPorts.set(edge, GroupingInfo.create(sourceAbove ? (byte) 1 : (byte) 2));
                    }
                }

                if (stop) {
                    break;
                }
            }
        }

        layouter.setStamp(data.getStamp());
        layouter.setScope((byte) 2);
        layouter.doLayout(graph);

        if (data.isFlagged()) {
            // The key is removed before re-adding, so a key that had no reader before ends up with
            // none.
            graph.removeDataReader(PortKeys.SOURCE_PORT_CONSTRAINT_KEY);
            if (sPorts != null) {
                graph.addDataReader(PortKeys.SOURCE_PORT_CONSTRAINT_KEY, sPorts);
            }

            graph.removeDataReader(PortKeys.TARGET_PORT_CONSTRAINT_KEY);
            if (tPorts != null) {
                graph.addDataReader(PortKeys.TARGET_PORT_CONSTRAINT_KEY, tPorts);
            }

            graph.removeDataReader("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
            if (descriptors != null) {
                graph.addDataReader("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", descriptors);
            }
        }
    }

    /**
     * The gap between the two boxes along y, which is 0 when they overlap or touch. Example: a
     * source at y 0 with height 30 and a target at y 50 give 20.
     */
    private static double verticalGap(LayoutEdge edge, LayoutGraph2 graph) {
        Rect b1 = graph.getBoundingBox(edge.source());
        Rect b2 = graph.getBoundingBox(edge.target());

        if (b1.getY() + b1.getHeight() < b2.getY()) {
            return b2.getY() - (b1.getY() + b1.getHeight());
        } else if (b2.getY() + b2.getHeight() < b1.getY()) {
            return b1.getY() - (b2.getY() + b2.getHeight());
        } else {
            return 0;
        }
    }
}
