/*
 * Wraps a core layout and, unless a LayoutTransaction is already active on the graph, chooses how
 * to run it from the owner's mode. In mode 1 each descendant's transaction value is copied into a
 * mapping stored under SAVED_MAPPING_KEY while the core runs. In mode 2 the core is run through a
 * GroupingLayouter whose core layouter is a MinSizeBoundsProvider over the owner's delegate. Any
 * other mode runs the core directly, and a missing core layout makes doLayout a no-op.
 */
package layout.organic.cage;

import app.layout.extras.AbstractLayout;
import app.layout.extras.LayoutGraph2;
import app.layout.grouping.GroupingLayouter;
import layout.grouping.LayoutTransaction;
import app.reflect.LayoutNode;
import app.reflect.Link;
import app.reflect.Mapping;

/**
 * Runs the core layout in a way that depends on the owner's mode.
 */
final class GatedStage extends AbstractLayout {

    private final CageLayouter owner;

    private GatedStage(CageLayouter owner) {
        this.owner = owner;
    }

    /**
     * A null graph or a missing core layout reports true; otherwise the answer comes from the core
     * layout.
     */
    public boolean canLayout(LayoutGraph2 graph) {
        return graph == null ||
                getCoreLayout() == null ||
                getCoreLayout().canLayout(graph);
    }

    public void doLayout(LayoutGraph2 graph) {
        if (getCoreLayout() == null) {
            return;
        }

        // While a transaction is already active, the mode is ignored and the core runs directly.
        if (!LayoutTransaction.isActive(graph)) {

            switch (owner.getMode()) {

                case 1: {
                    Mapping intermediates = null;
                    // The mapping is created only when none is stored yet; if an enclosing call
                    // already stored one, intermediates stays null, so the cleanup below is
                    // skipped and the mapping is left to its creator.
                    if (graph.getData(CageLayouter.SAVED_MAPPING_KEY) == null) {
                        intermediates = graph.createMapping();

                        graph.setData(CageLayouter.SAVED_MAPPING_KEY, intermediates);

                        LayoutTransaction saver = new LayoutTransaction(graph);
                        Link link = saver.getDescendants(saver.getRoot()).firstCell();
                        while (link != null) {
                            LayoutNode node = (LayoutNode) link.getNode();
                            intermediates.put(node, saver.getValue(node));

                            link = link.getNext();
                        }
                        // The transaction is released after its values are copied and before the
                        // core layout runs.
                        saver.release();
                    }

                    getCoreLayout().doLayout(graph);

                    // A mapping created here is removed from the graph and disposed only after the
                    // core layout has finished.
                    if (intermediates == null) return;

                    graph.removeData(CageLayouter.SAVED_MAPPING_KEY);
                    graph.disposeMapping(intermediates);
                    break;
                }

                case 2: {
                    GroupingLayouter groupNodeLayouter = new GroupingLayouter(getCoreLayout());
                    groupNodeLayouter.setFixedOnly(false);
                    groupNodeLayouter.setCoreLayouter(new MinSizeBoundsProvider(owner.getDelegate()));
                    groupNodeLayouter.doLayout(graph);
                    break;
                }

                default:
                    getCoreLayout().doLayout(graph);
            }
        } else {
            getCoreLayout().doLayout(graph);
        }
    }
}
