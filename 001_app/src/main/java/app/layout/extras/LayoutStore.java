/*
 * Keeps layout objects for graph elements in three hash maps keyed by element: node boxes, path
 * layouts and label arrays. getBounds then computes the integer rectangle enclosing the stored
 * boxes and path points.
 */
package app.layout.extras;

import app.geom.hull.Point2;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LayoutStore implements LayoutDataProvider2
{
    Map nodeLayouts = new HashMap();
    Map pathLayouts = new HashMap();
    /**
     * Shared by putCurves and putSegments, so node and edge label arrays live in one map and a
     * later put under the same key replaces the earlier array.
     */
    Map curves = new HashMap();
    
    public LayoutStore() {
    }
    
    public void putNodeLayout(Object object, LayoutBox model) {
	nodeLayouts.put(object, model);
    }

    public void putPathLayout(Object object, LabelContext model) {
	pathLayouts.put(object, model);
    }

    public LabelContext getCandidateList(Object object) {
	return (LabelContext) pathLayouts.get(object);
    }
    
    public LayoutBox getBox(Object object) {
	return (LayoutBox) nodeLayouts.get(object);
    }
    
    public void putCurves(Object object, NodeLabelLayout2[] models) {
	curves.put(object, models);
    }
    
    public NodeLabelLayout2[] getLabels(Object object) {
	return (NodeLabelLayout2[]) curves.get(object);
    }
    
    public void putSegments(Object object, EdgeLabelLayout2[] models) {
	curves.put(object, models);
    }
    
    public EdgeLabelLayout2[] getPorts(Object object) {
	return (EdgeLabelLayout2[]) curves.get(object);
    }
    
    public Rectangle getBounds() {
	// The extremes start inverted so that the first box or point sets all four bounds.
	double top = Double.MAX_VALUE;
	double left = Double.MAX_VALUE;
	double bottom = -Double.MAX_VALUE;
	double right = -Double.MAX_VALUE;
	Iterator e = this.nodeLayouts.values().iterator();
	while (e.hasNext()) {
	    LayoutBox nodeLayout = (LayoutBox) e.next();
	    double x = nodeLayout.getX();
	    double y = nodeLayout.getY();
	    double width = nodeLayout.getWidth();
	    double height = nodeLayout.getHeight();
	    
	    left = Math.min(x, left);
	    top = Math.min(y, top);
	    // Boxes contribute their far edges, x + width and y + height, while path points below
	    // contribute only their own coordinates.
	    right = Math.max(x + width, right);
	    bottom = Math.max(y + height, bottom);
	    
	    if (LayoutGraph2.debugFlag != 0) {
		break;
	    }
	}
	
	e = pathLayouts.values().iterator();
	while (e.hasNext()) {
	    LabelContext path = (LabelContext) e.next();
	    for (int i = 0; i < path.getCount(); i++) {
		Point2 candidate = path.getPoint(i);
		left = Math.min(candidate.getX(), left);
		top = Math.min(candidate.getY(), top);
		right = Math.max(candidate.getX(), right);
		bottom = Math.max(candidate.getY(), bottom);
		if (LayoutGraph2.debugFlag != 0) {
		    break;
		}
	    }
	    if (LayoutGraph2.debugFlag != 0) {
		break;
	    }
	}
	
	// Example: one box at (10.4, 5.7) sized 20 by 10 gives left 10.4, top 5.7, right 30.4 and
	// bottom 15.7, and flooring and ceiling yield Rectangle(10, 5, 21, 11). With no boxes and no
	// points, the empty Rectangle(0, 0, -1, -1) is returned.
	if (left != Double.MAX_VALUE || top != Double.MAX_VALUE) {
	    left = Math.floor(left);
	    top = Math.floor(top);
	    right = Math.ceil(right);
	    bottom = Math.ceil(bottom);
	    
	    return new Rectangle((int) left, (int) top,
				 (int) (right - left),
				 (int) (bottom - top));
	} else {
	    return new Rectangle(0, 0, -1, -1);
	}
    }
}
