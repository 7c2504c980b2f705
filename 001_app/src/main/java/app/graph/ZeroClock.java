package app.graph;

/**
 * A utility class that provides fixed zero values.
 * 
 */
class ZeroClock {
	/**
	 * Both methods always return 0 and read no state.
	 */
	static long zeroLong() {
		return 0;
	}

	static long zeroLongAlt() {
		return 0;
	}

}
