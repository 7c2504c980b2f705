/*
 * Holds the state that routing stages share during one search: the graph, the layout transaction,
 * the settings that carry the time budget and the cell grid, and an optional visited-neighbor map.
 * setStartTime must be called before getRemainingTime gives a meaningful budget.
 */
package graph.routing;

import app.layout.extras.LayoutGraph2;
import layout.grouping.LayoutTransaction;
import app.reflect.LayoutEdge;
import app.reflect.NodeValueMap;
import app.reflect.ValueReader;
import java.util.ArrayList;

public class SearchContext {
    private final LayoutGraph2 router;
    private final LayoutTransaction layout;
    private final RouterSettings budget;
    NodeValueMap visitedNeighbors;
    private long startTime;

    public SearchContext(final LayoutGraph2 router, final LayoutTransaction layout, final RouterSettings budget) {
        this.router = router;
        final ValueReader visitedNeighbors = router.getValueReader("y.layout.router.polyline.PathSearch.VISITED_NEIGHBORS");
        // Only a NodeValueMap registered under that key is adopted, otherwise visitedNeighbors
        // stays null; a missing VISITED entry is seeded with an empty ArrayList.
        if (visitedNeighbors instanceof NodeValueMap) {
            this.visitedNeighbors = (NodeValueMap)visitedNeighbors;
            if (null == this.visitedNeighbors.get("VISITED")) {
                this.visitedNeighbors.set("VISITED", new ArrayList());
            }
        }

        this.layout = layout;
        this.budget = budget;
    }

    public LayoutGraph2 getRouter() {
        return this.router;
    }

    public LayoutTransaction getLayout() {
        return this.layout;
    }

    public RouterSettings getBudget() {
        return this.budget;
    }

    void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public long getRemainingTime() {
        // The result is clamped at zero, for example a maximum of 1000 ms with 1200 ms elapsed
        // gives max(0, -200) = 0.
        return Math.max(0L, this.budget.getMaximumDuration() - (System.currentTimeMillis() - this.startTime));
    }

    UpdateTask lookupCell(final LayoutEdge edge) {
        return this.getCellGrid().getUpdateTask(edge);
    }

    GraphModel getCellGrid() {
        return this.budget.getGraphModel();
    }
}
