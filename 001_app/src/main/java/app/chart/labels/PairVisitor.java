package app.chart.labels;

/**
 * Interface for pair visitors.
 */
interface PairVisitor {
	/**
	 * Visit the given pair.
	 * @param a the pair
	 */
	void visit(IntDoublePair a);
}
