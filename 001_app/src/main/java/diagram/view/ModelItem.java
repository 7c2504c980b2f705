package diagram.view;

/** The node an animation currently shows its effect on. */
public class ModelItem {
    private Diagram node;

    public ModelItem(Diagram node) {
        this.node = node;
    }

    public Diagram getNode() { return node; }
    /**
     * Lets the animation move its effect to another node.
     */
    public void setNode(Diagram node) { this.node = node; }
}
