package diagram.view;

/**
 * Named record holding a set of related helper objects.
 */
final class ElementRecord {
	final String name;
	NodePainter2 style;
	Outline geometry;
	HitTester2 state;
	ItemResolver resolver;
	GridSpec grid;
	EdgeMapper model;
	RegionPainter owner;


	/**
	 * Only the name is fixed; every other field starts out null.
	 */
	ElementRecord(final String name) {
		this.name = name;
	}

}
