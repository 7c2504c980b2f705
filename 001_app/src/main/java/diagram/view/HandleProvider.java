package diagram.view;

/** Creates the hit test result for a point of a view, limited to the given kinds of items. */
public interface HandleProvider {
    /**
     * types is a bit mask of the item kinds the hit may report.
     */
    EditRequest createHandle(double x, double y, int types, boolean firstHitOnly);
}
