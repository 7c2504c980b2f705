/*
 * Places the nodes of a graph on one ring centered at the origin. doLayoutCore calls setGraph,
 * which asks a node sequencer for the order. It then either sizes the ring from node sizes, giving
 * each node an arc proportional to its span, or spaces the nodes evenly on a circle of fixed
 * radius. The sequencer is either one the caller set or one built lazily from the spanning and
 * circular flags and cached until those flags change. computeSpans fills childSpans, totalSpan and
 * subtreeRadius, which placeRing then reads.
 */
package layout.circular.bundle;

import graph.layout.LayoutSequencer;
import app.geom.hull.MathUtil;
import app.geom.hull.Point2;
import app.graph.BooleanValues;
import app.layout.extras.BaseLayouter;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

import java.awt.geom.Rectangle2D;

public class RadialLayout extends BaseLayouter {
	private LayoutGraph2 graph;
	private LayoutSequencer layout;
	private double fixedRadius;
	private int minNodeDistance;
	private boolean autoRadius;
	private boolean circular = false;
	private double layoutRadius;
	private double minRadius;
	private double subtreeRadius;
	/**
	 * One entry per node in sequence order, holding the node's diagonal plus minNodeDistance; each
	 * computeSpans call rebuilds it.
	 */
	private double[] childSpans;
	private double totalSpan;
	private double offset = 0.0;
	private boolean layoutSet = false;
	private LayoutSequencer cachedLayout;
	private double startAngle = 0.0;
	private TNodeList currentLayer;
	private boolean spanning = false;
	LayoutGraph2 getGraph() {
		return graph;
	}
	double getSubtreeRadius() {
		return subtreeRadius;
	}
	double getTotalSpan() {
		return totalSpan;
	}
	TNodeList getCurrentLayer() {
		return currentLayer;
	}
	void setCurrentLayer(TNodeList value) {
		currentLayer = value;
	}
	public double getStartAngle() {
		return startAngle;
	}
	public void setStartAngle(double v) {
		startAngle = v;
	}
	double getOffset() {
		return offset;
	}
	void setOffset(double v) {
		offset = v;
	}
	public boolean isCircular() {
		return circular;
	}
	public void setCircular(boolean v) {
		// Clearing the cache makes the next getLayout build a sequencer that matches the new flag.
		circular = v;
		cachedLayout = null;
	}
	boolean isSpanning() {
		return spanning;
	}
	void setSpanning(boolean v) {
		spanning = v;
		cachedLayout = null;
	}
	/**
	 * Defaults: radius 200 when auto radius is off, 30 units of spacing, auto radius on, and no
	 * ring smaller than 5.
	 */
	public RadialLayout() {
		fixedRadius = 200;
		minNodeDistance = 30;
		autoRadius = true;
		minRadius = 5;
	}
	public void setMinNodeDistance(int v) {
		// Zero is accepted; only negative values throw.
		if (v < 0)
			throw new IllegalArgumentException(
				"Negative minimum node distance: " + v);
		minNodeDistance = v;
	}
	public int getMinNodeDistance() {
		return minNodeDistance;
	}
	public void setFixedRadius(double v) {
		if (v < 0)
			throw new IllegalArgumentException("Negative fixed radius: " + v);
		fixedRadius = v;
	}
	public double getFixedRadius() {
		return fixedRadius;
	}
	public void setMinRadius(double v) {
		if (v < 0)
			throw new IllegalArgumentException("Negative minimum radius: " + v);
		minRadius = v;
	}
	public double getMinRadius() {
		return minRadius;
	}
	public void setAutoRadius(boolean flag) {
		autoRadius = flag;
	}
	public boolean isAutoRadius() {
		return autoRadius;
	}
	public void setLayout(LayoutSequencer layout) {
		if (layout == null) {
			layoutSet = false;
			cachedLayout = null;
		} else {
			this.layout = layout;
			layoutSet = true;
		}
	}
	public LayoutSequencer getLayout() {
		// A caller-set sequencer wins. Otherwise the cached one is built once, with spanning
		// checked before circular.
		if (layoutSet)
			return layout;
		if (cachedLayout != null) {
			// get from cache
		} else if (spanning)
			cachedLayout = new LayerSorter(graph, (byte) 1);
		else if (circular)
			cachedLayout = new AngleSequencer(this);
		else
			cachedLayout = new BaseDocument();
		return cachedLayout;
	}
	public double getLayoutRadius() {
		return layoutRadius;
	}
	public void setBaseFlag(boolean flag) {
		super.setBaseFlag(flag);
	}
	public void setBaseLocked(boolean flag) {
		super.setBaseLocked(flag);
	}
	public boolean isValidGraph(LayoutGraph2 graph) {
		return graph != null;
	}
	public void setGraph(LayoutGraph2 graph) {
		this.graph = graph;
		LayoutUtils.prepareGraph(graph);
		LayoutSequencer layout = getLayout();
		// This branch runs only when getLayout built an AngleSequencer, so the cast holds. That
		// sequencer is centered on the nodes' bounding box before it orders them.
		if (!layoutSet && circular && !spanning) {
			Rectangle2D r = LayoutUtils.getBoundingBox(
				graph,
				graph.nodes());
			((AngleSequencer) layout).setPosition(
				new Point2(r.getCenterX(), r.getCenterY()));
		}
		NodeCursor q = layout.getNodeSequence(graph);
		setCurrentLayer(new TNodeList(q));
		// computeSpans runs first so that subtreeRadius, the largest node diagonal raised to
		// minRadius, can act as the floor for the ring radius.
		if (isAutoRadius()) {
			computeSpans(q);
			if (subtreeRadius < minRadius)
				subtreeRadius = minRadius;
			layoutRadius = placeRing(q, subtreeRadius);
		} else {
			layoutRadius = fixedRadius;
			placeOnCircle(q, 0.0);
		}
	}
	void placeNodes(LayoutSequencer layout, double radius) {
		if (layout == null)
			layout = getLayout();
		RingPlacer placer;
		// A LayerSorter passes its level per node to the RingPlacer; any other sequencer puts
		// every node on level 0.
		if (layout instanceof LayerSorter) {
			LayerSorter levels = (LayerSorter) layout;
			placer = new RingPlacer(
				radius,
				levels.getNodeSequence(graph),
				LayerSorter.levelMapOf(levels));
		} else
			placer = new RingPlacer(
				radius,
				layout.getNodeSequence(graph),
				BooleanValues.constant(new Integer(0)));
		placer.doLayout(graph);
	}
	/**
	 * Example: four nodes each with span 50 give totalSpan 200, scaleInv 50 and arcs of π/2 each.
	 * The radius is 200/(2π), about 31.8, unless the floor is larger. All the arcs always sum to
	 * 2π.
	 */
	double placeRing(NodeCursor q, double minRadius) {
		int n = q.size();
		double total = 360;
		double arcDegree = MathUtil.toRadians(total / n);
		computeSpans(q);
		double scaleInv = totalSpan / n;
		double radius = totalSpan / (2 * Math.PI);
		if (radius < minRadius)
			radius = minRadius;
		// The cursor was consumed by computeSpans, so it is rewound before nodes are placed.
		q.reset();
		double a = startAngle;
		// Stepping back half of the first arc puts the first node's center exactly at startAngle,
		// which is read here as radians.
		if (childSpans.length > 0)
			a -= arcDegree / scaleInv * childSpans[0] / 2;
		for (int i = 0; i < n; ++i) {
			double arcLength = arcDegree / scaleInv * childSpans[i];
			double a2 = a + arcLength / 2;
			double x = radius * Math.cos(a2);
			double y = radius * Math.sin(a2);
			a = a2 + arcLength / 2;
			graph.setNodeCenter(q.node(), x, y);
			q.next();
		}
		return radius;
	}
	void placeOnCircle(NodeCursor q, double radius) {
		// Nodes are spaced evenly, 2π/n radians apart, starting at startAngle.
		double arcDegree = MathUtil.toRadians(360.0 / q.size());
		double a = startAngle;
		q.reset();
		while (q.isValid()) {
			double x = fixedRadius * Math.cos(a);
			double y = fixedRadius * Math.sin(a);
			// Without a graph set, the graph is taken from the first node, so the call also works
			// before setGraph.
			if (graph == null)
				graph =
					(LayoutGraph2) q.node().getGraph();
			graph.setNodeCenter(q.node(), x, y);
			a += arcDegree;
			q.next();
		}
	}
	double nodeRadius(LayoutNode v) {
		double w = graph.getNodeWidth(v);
		double h = graph.getNodeHeight(v);
		// Returns the full diagonal: a 30 by 40 node gives 50.
		return Math.sqrt(w * w + h * h);
	}
	void computeSpans(NodeCursor q) {
		totalSpan = 0;
		childSpans = new double[q.size()];
		subtreeRadius = 0;
		q.reset();
		for (int i = 0; i < childSpans.length; ++i) {
			LayoutNode v = q.node();
			double r = nodeRadius(v);
			// With the default spacing, a 30 by 40 node spans 50 + 30 = 80.
			childSpans[i] = r + minNodeDistance;
			subtreeRadius = Math.max(subtreeRadius, r);
			totalSpan += childSpans[i];
			q.next();
		}
	}

	/** Set by debugging code only; the loops that read them stop early. */
	static boolean flag;
	static boolean earlyExit;

	/** The angle at which the circle starts, for the node sequencers of this layout. */
	static double getRotation(RadialLayout layout) {
		return layout.getStartAngle();
	}


	// BaseLayouter's core, under this layout's names.
	protected boolean canLayoutCore(LayoutGraph2 graph) {
		return isValidGraph(graph);
	}

	/**
	 * The entire layout runs inside setGraph.
	 */
	protected void doLayoutCore(LayoutGraph2 graph) {
		setGraph(graph);
	}
}
