package diagram.view;

/** The state flags of one layer of a layered canvas. */
public class DefaultPortEndpoint implements PortEndpoint {
    private final LayeredCanvas owner;
    /**
     * New layers start visible, selectable and interactive, but neither active nor hovered.
     */
    private boolean visible = true, active, selectable = true, interactive = true, hovered;

    public DefaultPortEndpoint(LayeredCanvas owner) {
        this.owner = owner;
    }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean b) { visible = b; }
    public boolean isActive() { return active; }
    public void setActive(boolean b) { active = b; }
    public boolean isSelectable() { return selectable; }
    public void setSelectable(boolean b) { selectable = b; }
    public boolean isInteractive() { return interactive; }
    public void setInteractive(boolean b) { interactive = b; }
    public boolean isHovered() { return hovered; }
    public void setHovered(boolean b) { hovered = b; }

    /** The edges first, then the nodes, each in the graph's order. */
    public java.util.Iterator iterate(Graph2 graph, int kinds) {
        java.util.List items = new java.util.ArrayList();
        // kinds is a bit mask: 1 selects edges and 2 selects nodes; 3 gives both, and 0 gives an
        // empty iterator.
        if ((kinds & 1) != 0) {
            // The items are gathered into a new list when this is called, and the iterator walks
            // that list.
            items.addAll(java.util.Arrays.asList(graph.getEdgeArray()));
        }
        if ((kinds & 2) != 0) {
            items.addAll(java.util.Arrays.asList(graph.getNodeArray()));
        }
        return items.iterator();
    }
}
