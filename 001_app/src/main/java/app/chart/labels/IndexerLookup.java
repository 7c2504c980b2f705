package app.chart.labels;

import app.reflect.LayoutNode;

/**
 * The row data (RowIndexer) of each node of the row placer.
 */
interface IndexerLookup {
    /**
     * The row placer reaches this lookup through LayoutContext2.indexers.
     */
    RowIndexer indexerOf(LayoutNode node);
}
