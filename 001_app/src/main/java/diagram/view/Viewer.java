package diagram.view;

/** The timing and selection settings of a view that delays clicks and selection reports. */
public interface Viewer {
    /**
     * The graph whose selection this view reports.
     */
    Graph2 getGraph();

    /** 1 reports node selections, 2 edge selections. */
    int getSelectionKind();

    /**
     * How long selection reports are held back, apart from the click delay.
     */
    int getSelectionDelay();

    int getClickDelay();
}
