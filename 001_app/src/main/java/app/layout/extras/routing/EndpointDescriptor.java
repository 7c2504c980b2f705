package app.layout.extras.routing;

import app.geom.hull.Rect;
import app.reflect.LayoutNode;

/**
 * Descriptor of an edge endpoint that refers to a target object and a label.
 */
class EndpointDescriptor extends Descriptor {
    private final Object target;
    private final Rect label;

    EndpointDescriptor(Rect label, Object node) {
        // Tag 1 marks the endpoint kind.
        super((byte) 1);
        this.target = node;
        this.label = label;
    }

    /**
     * Returns false for a null target or a target that is not a node.
     */
    public boolean isNode() {
        return target instanceof LayoutNode;
    }

    public Object getTarget() {
        return target;
    }

    public Rect getLabel() {
        return label;
    }


}
