package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.TNodeList;
import layout.organic.cage.OrganicLayouter;

/**
 * {@link ChildLayout} that hands the work off to a
 * {@link StyledBuilder} configured from an {@link OrganicLayouter}.
 * The layout is reversible exactly when the layouter's
 * {@link OrganicLayouter#getMode() mode} is {@code 8}.
 */
class StyledLayout extends ChildLayout {

	/**
	 * Layouter whose settings configure the builder created in
	 * {@link #buildStyledLayout(OrganicLayouter)}.
	 */
	private final OrganicLayouter styleConfig;

	/* ===================================================================== */

	/**
	 * Constructor.
	 *
	 * @param part the node set to lay out.
	 * @param data          the host graph.
	 * @param styleLayouter the layouter used to configure the builder;
	 *               its mode decides {@link #reversible}.
	 */
	StyledLayout( TNodeList part, LayoutGraph2 data, OrganicLayouter styleLayouter ) {
		// The super constructor runs before styleConfig is set, so anything it calls cannot see
		// the configuration.
		super(part, data);
		styleConfig = styleLayouter;
		// Reversibility is fixed once at construction; changing the layouter's mode afterwards has
		// no effect on it.
		reversible = styleLayouter.getMode() == 8;
	}

	/* ===================================================================== */

	/**
	 * Constructs a {@link StyledBuilder} with style, configuration and
	 * partition comparator derived from {@code config}.
	 *
	 * @param config the organic layouter providing the settings.
	 * @return the configured builder.
	 */
	private GroupLayoutBase buildStyledLayout( OrganicLayouter config ) {
		// Size and style are read from the configuration each time a layout is created, so later
		// changes to it are picked up.
		LayoutBuilder builder = new StyledBuilder( null );
		builder.setStyle( SizeUtils.configSize( config ) );
		builder.setConfig( SizeUtils.computeSize( config, graph, nodes, true ) );
		// The comparator is built from this layout's current groups, so the groups must be final
		// before createLayout is called.
		builder.setComparator( GroupLayoutBase.buildComparator( this ) );
		return builder;
	}

	/**
	 * Delegates to {@link #buildStyledLayout(OrganicLayouter)} with the
	 * stored {@link #styleConfig}.
	 */
	GroupLayoutBase createLayout() {
		return buildStyledLayout( styleConfig );
	}

	/* ===================================================================== */
}
/* StyledLayout.java */
