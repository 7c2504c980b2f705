/*
 * A router stage that charges a fixed reentry penalty when a route step moves backward relative to
 * the rows and columns of the source and target partition cells. The grid is looked up per search
 * and cleared in cleanup, while the penalty and enabled flag are read per route, so initSearch
 * must run before initRoute.
 */
package graph.routing;

import app.layout.partition.PartitionGrid;
import java.util.Arrays;

class ReentryPenalty extends RouterStage {
    private PartitionGrid partitionGrid;
    private double penalty;
    private boolean enabled;

    protected void cleanup() {
        super.cleanup();
        this.partitionGrid = null;
    }

    protected void initSearch(final SearchContext context) {
        super.initSearch(context);
        this.partitionGrid = PartitionGrid.getPartitionGrid(context.getRouter());
    }

    protected void initRoute(final RouteContext route) {
        super.initRoute(route);
        this.penalty = this.getRouteContext().getSettings().getPenalties().getReentryPenalty();
        // The stage is disabled when there is no partition grid or when the penalty is zero or
        // negative, and applyPenalty then reports a cost of 0.
        this.enabled = this.partitionGrid != null && this.penalty > 0.0;
    }

    void applyPenalty(final CellEntranceDelegee cellEntrance, final PartitionCellDelegee candidateNode, final Constants[] constantsUsed, final EdgeCellInfoDelegee[] cellInfos, final double[] costs, final double[] costDeltas) {
        double addedCost = 0.0;
        // The first entrance of a route, which has no previous entrance, is never penalized.
        if (this.enabled && cellEntrance.getPreviousEntrance() != null && reentersPartition(cellEntrance, candidateNode)) {
            addedCost = this.penalty;
        }

        this.reportCost("punish reentering partition grid cells", addedCost, false);
        // Every slot of costs receives the same penalty, replacing its earlier values; costDeltas,
        // cellInfos and constantsUsed are left untouched.
        if (addedCost > 0.0) {
            Arrays.fill(costs, addedCost);
        }
    }

    // moving against the source-to-target direction, or away from a shared target row or column, counts as reentering
    private boolean reentersPartition(final CellEntranceDelegee cellEntrance, final PartitionCellDelegee candidateNode) {
        final PartitionCellDelegee sourceNode = this.getRouteContext().getSourceCell(0);
        final int startRow = getRowIndex(sourceNode);
        final int startCol = getColumnIndex(sourceNode);
        final PartitionCellDelegee targetNode = this.getRouteContext().getTargetCell(0);
        final int endRow = getRowIndex(targetNode);
        final int endCol = getColumnIndex(targetNode);
        final PartitionCellDelegee currentNode = cellEntrance.getCell();
        // Rows and columns are tested independently. Example: with source row 1, target row 4,
        // current row 3 and candidate row 2, the candidate row is below the current one while the
        // target lies higher, so the step counts as reentry.
        boolean reentry = startRow < endRow && getRowIndex(candidateNode) < getRowIndex(currentNode);
        reentry = reentry || startRow > endRow && getRowIndex(candidateNode) > getRowIndex(currentNode);
        // With a shared row, the current row is compared with both the target row and the
        // candidate row. For example, current 5, target 2 and candidate 4 satisfy this test.
        reentry = reentry || startRow == endRow && getRowIndex(currentNode) > endRow && getRowIndex(currentNode) > getRowIndex(candidateNode);
        reentry = reentry || startRow == endRow && getRowIndex(currentNode) < endRow && getRowIndex(currentNode) < getRowIndex(candidateNode);
        reentry = reentry || startCol < endCol && getColumnIndex(candidateNode) < getColumnIndex(currentNode);
        reentry = reentry || startCol > endCol && getColumnIndex(candidateNode) > getColumnIndex(currentNode);
        reentry = reentry || startCol == endCol && getColumnIndex(currentNode) > endCol && getColumnIndex(currentNode) > getColumnIndex(candidateNode);
        reentry = reentry || startCol == endCol && getColumnIndex(currentNode) < endCol && getColumnIndex(currentNode) < getColumnIndex(candidateNode);
        return reentry;
    }

    /**
     * A cell without the index attribute is treated as index -1.
     */
    private int getRowIndex(final PartitionCellDelegee node) {
        final Integer n = (Integer)node.getAttribute(BoundTarget.ROW_INDEX);
        return (n == null) ? -1 : n;
    }

    private int getColumnIndex(final PartitionCellDelegee node) {
        final Integer n = (Integer)node.getAttribute(BoundTarget.COLUMN_INDEX);
        return (n == null) ? -1 : n;
    }
}
