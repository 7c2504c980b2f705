package diagram.view;

import app.geom.hull.Point2;

/** A model of where a node's ports lie: it turns a port's parameter into a point on the node. */
public interface PortLocation {
    Point2 getLinkPoint(GraphItem port, HandleFactory parameter);

    /**
     * A parameter of this model for the owner at the place of the given parameter; a model that
     * keeps nothing of its own takes the parameter as it is.
     */
    default HandleFactory create(Diagram owner, HandleFactory parameter) {
        return parameter;
    }
}
