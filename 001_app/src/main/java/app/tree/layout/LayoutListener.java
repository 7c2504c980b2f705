/*
 * Swimlane layouter that wraps each child layout with SubgraphLayouter port handling: port
 * locations are applied before the superclass prepares the layout, and bend ports after the
 * superclass finishes it, both using swimlaneIdKey.
 */
package app.tree.layout;

import app.layout.extras.LayoutGraph2;

class LayoutListener extends SwimlaneLayouter {
    private final SubgraphLayouter subgraph;

    private LayoutListener(SubgraphLayouter subgraph) {
        this.subgraph = subgraph;
    }

    protected void finishLayout(ChildLayout layout, LayoutGraph2 graph, LayoutGraph2 otherGraph) {
        super.finishLayout(layout, graph, otherGraph);

        // Runs after the superclass finish so that it acts on the completed child layout.
        SubgraphLayouter.applyBendPort(subgraph, graph, swimlaneIdKey);
    }

    protected void prepareLayout(ChildLayout layout, LayoutGraph2 graph) {
        SubgraphLayouter.applyPortLocation(subgraph, layout, graph, swimlaneIdKey);

        super.prepareLayout(layout, graph);
    }

    /* synthetic */ LayoutListener(SubgraphLayouter subgraph, ConstraintMarker marker) {
        this(subgraph);
    }
}
