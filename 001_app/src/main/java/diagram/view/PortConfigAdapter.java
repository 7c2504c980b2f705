package diagram.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

/**
 * Port style whose painting and hit tests are delegated to the
 * implementations registered in a configuration map.
 */
public class PortConfigAdapter implements NodePainter2, PortStyle, HitTester2 {
	/**
	 * Name under which the configuration is applied to each new style.
	 */
	private static final String TEMPORARY_KEY = "y.view.PortConfigurationAdapter.TEMPORARY";
	/**
	 * Key under which each per-call painter stores the node it was configured for.
	 */
	private static final String PORT_KEY = "y.view.PortConfigurationAdapter.PORT";
	/**
	 * Shared, emptied base style from which every adapter builds its own style.
	 */
	private static final Diagram DEFAULT_STYLE = createDefaultStyle();

	private final Diagram style;
	private final boolean hasContainsTest;
	private final boolean hasIntersectionTest;
	private final boolean hasPainter;
	private boolean highlighted;

	/**
	 * Creates a new {@link PortConfigAdapter} with a <code>map</code>
	 * containing the implementations used to
	 * {@link #paintItem(diagram.view.GraphItem,Graphics2D) paint} and hit test
	 * ports as well as the key/value-pairs to create the style itself.
	 * @param configuration the configuration to use for this style
	 * @see #paintItem
	 */
	public PortConfigAdapter(final Map configuration) {
		this.style = createStyle(configuration);

		final Class hitTest = HitTest.class;

		// A key counts as present only if its value is an instance of the key class. A null value
		// or one of another type counts as absent.
		this.hasContainsTest = hasKey(hitTest, configuration);
		this.hasIntersectionTest = hasKey(HitTester.class, configuration);
		this.hasPainter = hasKey(ItemPainter.class, configuration);
	}

	/**
	 *	Returns whether painted ports may be highlighted.
	 */
	public boolean getHighlighted() {
		return this.highlighted;
	}

	/**
	 *	Specifies whether painted ports may be highlighted.
	 */
	public void setHighlighted(final boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Throws IllegalStateException unless the configuration holds a HitTest.
	 */
	public boolean contains(final GraphItem node, final double x, final double y) {
		if (this.hasContainsTest) {
			return configureFor(node).containsPoint(x, y);
		} else {
			throw new IllegalStateException("No ContainsTest implementation");
		} 
	}

	public void paintItem(final GraphItem node, final Graphics2D gfx) {
		if (this.hasPainter) {
			// A new painter is built from the style for every call, so node-specific settings are
			// not stored on the shared style.
			final Diagram painter = configureFor(node);
			// This overrides the highlight set in createConfiguredPainter. Painting uses
			// isPaintable instead of isActive.
			final boolean highlighted = this.getHighlighted() && GraphItem.isPaintable(node, gfx);
			painter.setHighlighted(highlighted);
			painter.paint(gfx);
		} else {
			throw new IllegalStateException("No Painter implementation.");
		}
	}

	/**
	 * Rectangle intersection test. It needs a HitTester in the configuration, or it throws
	 * IllegalStateException.
	 */
	public boolean contains(final GraphItem node, final double x, final double y, final double w, final double h, final Point2D a) {
		if (this.hasIntersectionTest) {
			return configureFor(node).intersects(x, y, w, h, a);
		} else {
			throw new IllegalStateException("No IntersectionTest implementation.");
		} 
	}

	public Color getFillColor() {
		return this.style.getFillColor();
	}

	/**
	 * Style setters change the base used for every later painter and hit test.
	 */
	public void setFillColor(final Color fillColor) {
		this.style.setFillColor(fillColor);
	}

	public Color getLineColor() {
		return this.style.getLineColor();
	}

	public void setLineColor(final Color lineColor) {
		this.style.setLineColor(lineColor);
	}

	public Color getHoverColor() {
		return this.style.getHoverColor();
	}

	public void setHoverColor(final Color highlightedFillColor) {
		this.style.setHoverColor(highlightedFillColor);
	}

	public LineStyle getPortLocation() {
		return this.style.getLineStyle();
	}

	public void setPortLocation(final LineStyle location) {
		this.style.setLineStyle(location);
	}

	/**
	 *	 Creates a {@link SizedComponent} copy of the specified configuration set up for the specified <code>node</code>.
	 */
	protected Diagram createConfiguredPainter(final Diagram configuration, final GraphItem node) {
		final SizedComponent painter = new SizedComponent(configuration);
		
		painter.put(PORT_KEY, node);
		painter.setSize(GraphItem.getSize(node));
		boolean active = this.getHighlighted() && node.isActive();
		painter.setHighlighted(active);
		
		return painter;
	}

	private Diagram configureFor(final GraphItem node) {
		return createConfiguredPainter(this.style, node);
	}

	private static Diagram createDefaultStyle() {
		final SizedComponent result = new SizedComponent();

		result.setLocation(0.0, 0.0);
		result.setFillColor(null);
		result.setLineColor(null);
		result.setHoverColor(null);

		// Removes entries one at a time until none are left.
		while (result.size() > 0) {
			result.remove(result.get(0));
		}

		return result;
	}

	private static Diagram createStyle(final Map configuration) {
		final Class hotSpotPainter = HotSpotPainter.class;
		// Mutates the caller's map: a DefaultHotSpotPainter is added when no valid HotSpotPainter
		// is registered.
		if (!hasKey(hotSpotPainter, configuration)) {
			// no hot spot painter configured: register the default one
			configuration.put(hotSpotPainter, new DefaultHotSpotPainter());
		}

		final SizedComponent style = new SizedComponent(PortConfigAdapter.DEFAULT_STYLE);

		ConfigRegistry.applyNewConfiguration(style, TEMPORARY_KEY, configuration);

		return style;
	}

	private static boolean hasKey(final Class keyClass, final Map configuration) {
		return keyClass.isInstance(configuration.get(keyClass));
	}
}
