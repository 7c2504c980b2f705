package app.editor;

/**
 * Receives new lower and upper bounds, or a reset carrying no bounds.
 */
interface IntRangeListener {

    void rangeChanged(int lowerBound, int upperBound);

    void rangeReset();

    /** The component got the focus from a table cell editor that selects its content on focus. */
    void onFocusGained();
}
