/*
 * Pending check that, each time it is polled, queues a selection cursor over a collector snapshot
 * plus a node traversal.
 */
package diagram.view;

final class ItemAdder implements PendingCheck {
    private final NodeCollector collector;

    private ItemAdder(NodeCollector collector) {
        this.collector = collector;
    }

    public boolean hasMore() {
        collector.tasks.add(new SelectionCursor(collector, NodeCollector.snapshotOf(collector)));
        collector.tasks.add(new NodeTraversal(collector));
        return true;
    }
}
