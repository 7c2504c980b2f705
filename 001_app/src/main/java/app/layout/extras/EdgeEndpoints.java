/*
 * Holds an edge's two end segments, an anchor segment, two data objects and a layout edge as a
 * fixed record. As a NodeSource it reports the source segment's bounds as its node, and package
 * code reads the fields back through the static accessors.
 */
package app.layout.extras;

import app.geom.hull.LineSegment;
import app.geom.hull.NodeSource;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;

class EdgeEndpoints implements NodeSource
{
    private final Object sourceData;
    private final Object targetData;
    private final LineSegment source;
    private final LineSegment target;
    private final LineSegment anchor;
    private final LayoutEdge shape;
    
    /**
     * The two data arguments become sourceData and targetData in that order, and tailShape is the
     * edge later returned by shapeOf.
     */
    EdgeEndpoints(LineSegment source,
		  LineSegment target,
		  LineSegment anchor,
		  Object linkData1,
		  Object linkData2,
		  LayoutEdge tailShape) {
	this.source = source;
	this.target = target;
	this.anchor = anchor;

	this.sourceData = linkData1;
	this.targetData = linkData2;
	this.shape = tailShape;
    }

    public Rect getNode() {
	return source.getBounds();
    }

    static LineSegment sourceOf(EdgeEndpoints endpoints) {
	return endpoints.source;
    }

    static LineSegment targetOf(EdgeEndpoints endpoints) {
	return endpoints.target;
    }

    static LineSegment anchorOf(EdgeEndpoints endpoints) {
	return endpoints.anchor;
    }

    static LayoutEdge shapeOf(EdgeEndpoints endpoints) {
	return endpoints.shape;
    }

    static Object sourceDataOf(EdgeEndpoints endpoints) {
	return endpoints.sourceData;
    }

    static Object targetDataOf(EdgeEndpoints endpoints) {
	return endpoints.targetData;
    }

}
