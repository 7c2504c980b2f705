package app.tree.layout;

import app.geom.hull.DoublePoint;
import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.layout.extras.LayoutUtils;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.TNodeList;
import app.graph.ItemMarker;

import java.awt.geom.Rectangle2D;

/**
 * {@link ChildLayout} laid out by a {@link GridLayout} with a fixed
 * spacing. Its bounds are the bounding box of its nodes, and
 * {@link #arrangeAt(ItemMarker, Point2)} applies a
 * {@link DynamicValueField} correction when the first segments of the
 * target's first and last edges together overlap the box more than its
 * width or height.
 */
class BoundedLayout extends ChildLayout {

	/**
	 * Node spacing forwarded to the {@link GridLayout} created by
	 * {@link #createLayout()}.
	 */
	private final double spacing;

	/**
	 * Constructor.
	 *
	 * @param part the node set this sub-layout owns.
	 * @param data          the host graph.
	 * @param spacing       the node spacing of the grid layout.
	 * @param reversible    whether the layout is reversible.
	 */
	BoundedLayout( TNodeList part, LayoutGraph2 data, double spacing, boolean reversible ) {
		// reversible is assigned after the super constructor, so the super constructor sees its
		// default value.
		super( part, data );
		this.spacing = spacing;
		this.reversible = reversible;
	}

	/**
	 * Returns a {@link GridLayout} with {@link #spacing} set.
	 *
	 * @return a grid layout with {@link #spacing} set.
	 */
	GroupLayoutBase createLayout() {
		GridLayout result = new GridLayout();
		result.setNodeSpacing( spacing );
		return result;
	}

	/**
	 * Returns the axis-aligned bounding box of the nodes.
	 */
	protected Rect computeBounds() {
		// Computed from the current node positions, so the result reflects the last placement.
		Rectangle2D r = LayoutUtils.boundsOf( graph, nodes.toView() );
		return new Rect( r.getX(), r.getY(), r.getWidth(), r.getHeight() );
	}

	protected boolean isAdjustable() {
		// Always false, so callers treating this layout as adjustable never adjust it.
		return false;
	}

	/**
	 * Compares the overlap of the first segments of the target's first and
	 * last edges with the node bounding box: a {@link DynamicValueField}
	 * is applied horizontally when the summed overlap widths exceed the
	 * box width, and vertically when the summed heights exceed the box
	 * height. Does nothing when there is no target.
	 *
	 * @param m the marker (unused).
	 * @param origin the origin (unused).
	 */
	protected void arrangeAt( ItemMarker m, Point2 origin ) {
		// Without a target there are no edges whose first segment could be measured.
		if ( target == null ) return;

		Rectangle2D b = LayoutUtils.boundsOf( graph, nodes.toView() );

		// Assumes the target has edges and that each has a bend list with a segment 0.
		LayoutEdge first = target.getFirstEdge();
		DoublePoint outer = computeOverlap( graph.getBends( first ).getSegment( 0 ), b );
		LayoutEdge last = target.getLastEdge();
		DoublePoint inner = computeOverlap( graph.getBends( last ).getSegment( 0 ), b );

		DynamicValueField fix = new DynamicValueField();

		// Comparing the summed overlap with the box size is a conservative test. For example,
		// overlaps of 30 and 25 against a width of 50 give 55 > 50, so the horizontal correction
		// runs.
		if ( outer.getWidth() + inner.getWidth() > b.getWidth() ) {
			fix.setVertical( false );
			fix.apply( this );
		}
		// The two axes are tested independently, so both corrections can run on the same call.
		if ( outer.getHeight() + inner.getHeight() > b.getHeight() ) {
			fix.setVertical( true );
			fix.apply( this );
		}
	}

	/* ===================================================================== */

	/**
	 * Returns the width and height of the intersection of the segment's
	 * bounding span with {@code border}; each is zero when there is no
	 * overlap on that axis.
	 *
	 * @param edge   the segment to inspect.
	 * @param border the bounding box of the node set.
	 * @return the non-negative overlap widths on x and y.
	 */
	private static DoublePoint computeOverlap( LineSegment edge, Rectangle2D border ) {
		double sx = Math.min( edge.getStart().getX(), edge.getEnd().getX() );
		double ex = Math.max( edge.getStart().getX(), edge.getEnd().getX() );
		// Clamps the segment's x span to the box; if el < sl the spans do not overlap and the
		// result becomes 0.
		double sl = Math.max( sx, border.getX() );
		double el = Math.min( ex, border.getX() + border.getWidth() );

		double sy = Math.min( edge.getStart().getY(), edge.getEnd().getY() );
		double ey = Math.max( edge.getStart().getY(), edge.getEnd().getY() );
		double su = Math.max( sy, border.getY() );
		double eu = Math.min( ey, border.getY() + border.getHeight() );

		// For example, a segment spanning x 0..10 against a box spanning x 5..20 gives an overlap
		// width of 5.
		return new DoublePoint( Math.max( 0, el - sl ), Math.max( 0, eu - su ) );
	}

	/* BoundedLayout.java */
}
