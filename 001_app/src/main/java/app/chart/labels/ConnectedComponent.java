/*
 * Gathers one component's nodes, edges and edge labels into a list of DynamicValueField parts, so
 * the whole component can be moved and measured as one. The constructor marks each node of the
 * given node list in a mapping, and collect uses that mapping to keep only edges whose two ends
 * are both inside. translate and getBounds then walk the parts list. Each method reads
 * IncrementalLayouter.stopFlag once at its start; when the flag is set, the loops stop after their
 * first pass.
 */
package app.chart.labels;

import app.reflect.EdgeCursor;
import app.reflect.XNodeList;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Mapping;
import app.reflect.Navigable;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.geom.hull.Rect;
import app.layout.extras.EdgeLabelLayout2;
import app.util.EdgeDescriptors;

import java.util.Set;

class ConnectedComponent {
    final private ComponentArranger outer;

    final private Object key;
    final private boolean reversed;

    private TNodeList graph;
    private LayoutNodeList parts;

    ConnectedComponent(ComponentArranger outer, Object key, TNodeList graph, boolean reversed, Set set) {
        boolean stop = IncrementalLayouter.stopFlag;
        this.outer = outer;
        this.key = key;
        this.graph = graph;
        this.reversed = reversed;

        // Membership map handed to collect; each node of graph is set true.
        Mapping nodesInComponent = EdgeDescriptors.createMapping();
        for (NodeCursor c = graph.toView(); c.ok(); c.next()) {
            nodesInComponent.setBool(c.current(), true);
            // When the stop flag is set, the constructor returns here before collect runs, so
            // parts stays null.
            if (stop) {
                return;
            }
        }

        //collect the nodes, the edges inside this component
        //and the labels of those edges
        collect(nodesInComponent, set);
    }

    private void collect(ValueReader nodesInOneComponent, Set edgeSubset) {
        boolean stop = IncrementalLayouter.stopFlag;
        // parts is rebuilt on each call: nodes go in first, then each edge followed by its labels.
        this.parts = new LayoutNodeList();

        XNodeList edges = new XNodeList();
        // An edge is reached from both of its end nodes, and edgesProcessed keeps it in edges only
        // once.
        EdgeSettingsMap edgesProcessed = EdgeDescriptors.createEdgeSettingsMap();

        for (NodeCursor c1 = graph.toView(); c1.ok(); c1.next()) {
            LayoutNode n = c1.current();

            for (EdgeCursor ec = n.newVertexCursor(); ec.ok(); ec.next()) {
                LayoutEdge edge = ec.edge();
                if (!edgesProcessed.getBool(edge)) {
                    edges.add(edge);
                    edgesProcessed.setBool(edge, true);
                }
                if (stop) {
                    break;
                }
            }

            // Every node gets a part, even a node whose edges all lie outside the component.
            DynamicValueField f = new DynamicValueField(outer, n, n, (byte) 0);
            parts.add(f);

            if (stop) {
                break;
            }
        }

        for (EdgeCursor ec2 = edges.toView(); ec2.ok(); ec2.next()) {
            LayoutEdge edge = ec2.edge();
            // A null edgeSubset lets every collected edge through; otherwise only edges in the set
            // pass. An edge with an end outside the component is skipped, and so are its labels.
            if (edgeSubset == null || edgeSubset.contains(edge)) {
                if (nodesInOneComponent.getBool(edge.source()) && nodesInOneComponent.getBool(edge.target())) {
                    DynamicValueField edgeField = new DynamicValueField(outer, edge, edge, (byte) 1);
                    parts.add(edgeField);

                    // Each label becomes its own part tied to the edge, so translate moves the
                    // labels as well.
                    EdgeLabelLayout2[] labels = ComponentArranger.accessGraph(outer).getEdgeLabelLayouts(edge);

                    for (int i = 0; i < labels.length; ++i) {
                        DynamicValueField labelField = new DynamicValueField(outer, labels[i], edge, (byte) 3);
                        parts.add(labelField);
                        if (stop) {
                            break;
                        }
                    }

                    if (stop) {
                        break;
                    }

                }

            }
            if (stop) {
                break;
            }
        }
    }

    public void translate(double x, double y) {
        boolean stop = IncrementalLayouter.stopFlag;
        // A zero offset skips the walk over the parts.
        if (x == 0 && y == 0) {
            return;
        }
        for (Navigable partCursor = parts.cursor(); partCursor.ok(); partCursor.next()) {
            DynamicValueField field = (DynamicValueField) partCursor.current();
            field.translate(x, y);
            if (stop) {
                break;
            }
        }
    }

    public Rect getBounds() {
        boolean stop = IncrementalLayouter.stopFlag;
        double minX, minY, maxX, maxY;
        // The extremes start inverted so the first part's box sets them. Example: parts
        // (0,0,10,10) and (20,5,10,10) give (0,0,30,15).
        minX = minY = Double.MAX_VALUE;
        maxX = maxY = -Double.MAX_VALUE;

        for (Navigable partCursor = parts.cursor(); partCursor.ok(); partCursor.next()) {
            Rect bounds = ((DynamicValueField) partCursor.current()).getBounds();
            if (stop) {
                // When the stop flag is set, the first part's own box is returned instead of the
                // union.
                return bounds;
            }
            minX = Math.min(minX, bounds.x);
            minY = Math.min(minY, bounds.y);
            maxX = Math.max(maxX, bounds.x + bounds.width);
            maxY = Math.max(maxY, bounds.y + bounds.height);
        }

        return new Rect(minX, minY, maxX - minX, maxY - minY);
    }

    public Object getKey() {
        return key;
    }

    public boolean isReversed() {
        return reversed;
    }

    public TNodeList getGraph() {
        return graph;
    }

    public LayoutNodeList getParts() {
        return parts;
    }
}
