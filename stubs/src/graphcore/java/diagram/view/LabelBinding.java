// Stand-in for the graph library's absent core: an edge's label
package diagram.view;

import app.reflect.LayoutEdge;

/** A label of an edge realizer: the label state plus its owner, its label model and model value, and its port. */
public class LabelBinding extends ClassLookup {
    private BaseShape owner;
    private Object labelModel;
    private Object port;

    public LabelBinding() {
    }

    public LabelBinding(final String text) {
        setText(text);
    }

    void setOwner(final BaseShape owner) {
        this.owner = owner;
    }

    public BaseShape getOwner() {
        return this.owner;
    }

    public BaseShape getRealizer() {
        return this.owner;
    }

    public BaseShape getShape() {
        return this.owner;
    }

    public LayoutEdge getParentNode() {
        return this.owner != null ? this.owner.getEdge() : null;
    }

    public ClassLookup getLabel() {
        return this;
    }

    public Object getLabelModel() {
        return this.labelModel;
    }

    public Object getModel() {
        return this.labelModel;
    }

    public void setLabelModel(final Object model, final Object value) {
        this.labelModel = model;
        setValue(value);
    }

    public Object getPort() {
        return this.port;
    }

    public void setPort(final Object port) {
        this.port = port;
    }

    public LayoutEdge getEdge() {
        return getParentNode();
    }

    /** The box where it stands in the graph: moved by its edge's source point. */
    public app.geom.hull.Constraint getBoundsRect() {
        return this.owner == null ? super.getBoundsRect() : boundsAt(this.owner.getAnchorX(), this.owner.getAnchorY());
    }

    /** The parameter of the label's model that puts the label's box where the given box is. */
    public Object parameterFor(final app.geom.hull.Constraint box) {
        final Object model = getLabelModel();
        if (model instanceof EdgePolicy && getOwner() != null) {
            return ((EdgePolicy) model).findPort(box, getOwner(), null, (byte) 0);
        }
        return getPort();
    }

    public void setParameter(final Object parameter) {
        setPort(parameter);
    }
}
