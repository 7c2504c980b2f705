/*
 * Holds a Constraint and an arbitrary value for a label; setConstraint and setOrientedBox replace
 * the same field as setShape, and setShapeModel wraps a Rect in a new Constraint.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;

public class ShapeHolder implements LabelHandle {
    private Constraint	shape;
    private Object	userData;
    
    public Constraint getAnchorPoint() {
	return shape;
    }

    public void setShape(Constraint shape) {
	this.shape = shape;
    }
    
    /**
     * Throws NullPointerException if no shape has been set yet.
     */
    public Rect getBounds() {
	return shape.getRect();
    }
    
    public void setShapeModel(Rect model) {
	this.shape = new Constraint(model);
    }	
    
    public Object getValue() { return userData; }
    public void setValue(Object value) { userData = value; }

    public void setConstraint(Constraint shape) { setShape(shape); }
    public void setOrientedBox(Constraint shape) { setShape(shape); }
}
