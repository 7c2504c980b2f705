package app.tree.layout;

import app.layout.extras.LayoutGraph2;

/**
 * Passes the anchor computed for each visited child to the owning LabelPlacer.
 */
 class ChildVisitor extends GraphVisitor {
    private final LabelPlacer owner;

    ChildVisitor(LabelPlacer labelPlacer) {
        this.owner = labelPlacer;
    }

    /*
     * Computes the anchor from the anchor graph and hands it to the owning
     * LabelPlacer.
     */
    protected void visitChild(ChildLayout child,
            LayoutGraph2 anchorGraph, LayoutGraph2 childGraph) {
        // The anchor uses the owner's graph and spacing; the child graphs themselves are not read.
        double anchor = anchorGraph.computeAnchor(owner.graph, owner.spacing);
        LabelPlacer.setAnchorEdge(owner, anchor);
    }
}
