package app.editor;

/**
 * Receives new lower and upper bounds, or a reset carrying no bounds.
 */
interface IntRangeListener {

    void rangeChanged(int lowerBound, int upperBound);

    void rangeReset();
}
