package app.xml.config;

/**
 * Names of the line styles of node outlines and edges.
 */
final class AngleUtil {
	private static final String[] LINE_STYLES = {"line", "dashed", "dotted", "dashed_dotted"};

	private AngleUtil() {
	}

	/**
	 * The style number of the name (0 line, 1 dashed, 2 dotted, 3 dashed_dotted); 0 for an unknown
	 * name.
	 */
	static byte parseLineStyle(String name) {
		// Case is ignored, and a null name matches nothing and gives 0. The array order fixes the
		// numbers.
		for (byte i = 0; i < LINE_STYLES.length; i++) {
			if (LINE_STYLES[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return 0;
	}
}
