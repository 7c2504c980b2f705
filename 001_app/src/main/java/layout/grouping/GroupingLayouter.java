package layout.grouping;

import app.graph.ItemMarker;
import app.geom.hull.Point2;
import app.layout.extras.AbstractLayout;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.EdgeCursor;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

import java.util.HashSet;
import java.util.Set;

//ο αλγόριθμος GroupingLayouter εφαρμόζει την ομαδοποίηση στοιχείων.
public class GroupingLayouter extends AbstractLayout {

    private ItemMarker groupMapping;
    private ValueReader fixedKeys;
    private ValueReader parentKeys;
    private ValueReader groupKeys;

    private boolean enabled;
    private AbstractGroupLayout settings = new AbstractGroupLayout();

    //Δημιουργεί και αρχικοποιεί μία νέα περίπτωση.
    public GroupingLayouter() {
        // By default every group node is taken into account, not only those that are the parent of
        // some node.
        settings.setFixedOnly(true);
    }

    //Δημιουργεί τη περίπτωση με τον δεδομένο πυρήνα διάταξης.
    public GroupingLayouter(Layout layout) {
        this();
        setCoreLayouter(layout);
    }

    //Επιστρέφει αν οι άκρες των ακμών στους κόμβους ομάδας επαναφέρονται μετά τη διάταξη.
    public boolean isEnabled() {
        return enabled;
    }

    //Ορίζει αν οι άκρες των ακμών στους κόμβους ομάδας επαναφέρονται μετά τη διάταξη.
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    //Αν true, λαμβάνονται υπόψη όλοι οι κόμβοι ομάδας, αλλιώς μόνο όσοι είναι γονείς κάποιου κόμβου.
    public boolean isFixedOnly() {
        return settings.isFixedOnly();
    }

    //Αν true, λαμβάνονται υπόψη όλοι οι κόμβοι ομάδας, αλλιώς μόνο όσοι είναι γονείς κάποιου κόμβου.
    public void setFixedOnly(boolean fixedOnly) {
        settings.setFixedOnly(fixedOnly);
    }


    //Προετοιμάζει το δεδομένο γράφημα πριν από τη διάταξη.
    public void prepare(LayoutGraph2 graph) {

        // Group nodes are marked before the keys are removed, because marking reads the grouping
        // providers that saveKeys takes off the graph.
        prepareGroupNodes((Graph2) graph);
        saveKeys((Graph2) graph);

    }

    //Εκτελείται αφού ο αλγόριθμος έχει εφαρμοστεί στο δεδομένο γράφημα.
    public void finish(LayoutGraph2 graph) {

        // Keys go back before restoreGroups, so the grouping providers are on the graph again when
        // the inner group layout runs.
        restoreKeys((Graph2) graph);
        restoreGroups();

    }

    //Προ-επεξεργάζεται τους κόμβους του γραφήματος πριν την εφαρμογή του πυρήνα της διάταξης
    void prepareGroupNodes(Graph2 graph) {
        boolean flag = LayoutTransaction.flag;
        ValueReader groupKeys = graph.getDataProvider(GroupingKeys.GROUP_KEY);
        if (groupKeys != null) {
            boolean fo = isFixedOnly();

            // Parent ids are filled only when not every group counts; with fixedOnly the set stays
            // empty and is not consulted.
            Set parentIds = new HashSet();
            ValueReader idReader;
            collect:
            {
                if (!fo) {
                    //συλλέγουμε τα ids των γονέων όλων των κόμβων
                    idReader = graph.getDataProvider(GroupingKeys.PARENT_NODE_ID_KEY);
                    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.advance()) {
                        parentIds.add(idReader.get(nc.current()));
                        if (flag) {
                            break collect;
                        }
                    }
                }
                // A new marker on every call replaces any earlier mapping for this graph.
                groupMapping = new ItemMarker(graph);
                idReader = graph.getDataProvider(GroupingKeys.NODE_ID_KEY);
            }
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.advance()) {
                LayoutNode node = nc.current();
                // A node is marked when it is a group and either every group counts or some node
                // names its id as parent.
                if (groupKeys.getBool(node) && (fo || parentIds.contains(idReader.get(node)))) {
                    groupMapping.mark(node);
                }
                if (flag) {
                    break;
                }
            }
        }
    }

    //Επαναφέρει τις ομάδες μετά την εφαρμογή του πυρήνα της διάταξης.
    void restoreGroups() {
        boolean flag = LayoutTransaction.flag;
        if (groupMapping != null) {
            // When enabled, the marked group nodes are remembered before unmarking so their edge
            // ends can be reset afterwards.
            Set edgePatches = new HashSet();
            unmark:
            {
                if (enabled) {
                    for (NodeCursor nc = groupMapping.markedNodes(); nc.ok(); nc.advance()) {
                        edgePatches.add(nc.current());
                        if (flag) {
                            break unmark;
                        }
                    }
                }
                groupMapping.unmarkAll();
            }
            LayoutGraph2 groups = (LayoutGraph2) groupMapping.getGraph();
            settings.doLayout(groups);
            // Cleared so that a second call without a new prepare does nothing.
            groupMapping = null;
            if (enabled) {
                // Edges touching a remembered group get their path cleared and the touching end
                // moved to the node centre.
                for (EdgeCursor ec = groups.edges(); ec.ok(); ec.advance()) {
                    LayoutEdge e = ec.edge();
                    boolean sf = edgePatches.contains(e.source());
                    boolean tf = edgePatches.contains(e.target());
                    if (sf || tf) {
                        LayoutUtils.resetPath(groups, e, false);
                        if (sf) {
                            groups.setSourcePointRel(e, Point2.ORIGIN);
                        }
                        if (tf) {
                            groups.setTargetPointRel(e, Point2.ORIGIN);
                        }
                    }
                    if (flag) {
                        break;
                    }
                }
            }
        }
    }

    //Ορίζει το BoundsSpec της εσωτερικής διάταξης ομάδων.
    public void setBoundsSpec(BoundsSpec spec) {
        settings.setBoundsSpec(spec);
    }

    //Επιστρέφει το BoundsSpec της εσωτερικής διάταξης ομάδων.
    public BoundsSpec getBoundsSpec() {
        return settings.getBoundsSpec();
    }

    //Αφαιρεί προσωρινά τα κλειδιά ομαδοποίησης από το γράφημα.
    void saveKeys(Graph2 graph) {
        fixedKeys = graph.getDataProvider(GroupingKeys.GROUP_KEY);
        parentKeys = graph.getDataProvider(GroupingKeys.NODE_ID_KEY);
        groupKeys = graph.getDataProvider(GroupingKeys.PARENT_NODE_ID_KEY);
        if (fixedKeys != null) {
            graph.removeDataProvider(GroupingKeys.GROUP_KEY);
        }
        if (parentKeys != null) {
            graph.removeDataProvider(GroupingKeys.NODE_ID_KEY);
        }
        if (groupKeys != null) {
            graph.removeDataProvider(GroupingKeys.PARENT_NODE_ID_KEY);
        }
    }

    //Επαναφέρει τα κλειδιά ομαδοποίησης στο γράφημα.
    void restoreKeys(Graph2 graph) {
        if (fixedKeys != null) {
            graph.addDataProvider(GroupingKeys.GROUP_KEY, fixedKeys);
        }
        if (parentKeys != null) {
            graph.addDataProvider(GroupingKeys.NODE_ID_KEY, parentKeys);
        }
        if (groupKeys != null) {
            graph.addDataProvider(GroupingKeys.PARENT_NODE_ID_KEY, groupKeys);
        }
        // Cleared so that a later restore without a save adds nothing.
        fixedKeys = null;
        parentKeys = null;
        groupKeys = null;
    }

    //Σαρώσει αν ο πυρήνας της διάταξης μπορεί να κάνει διάταξη στο γράφημα
    public boolean canLayout(LayoutGraph2 graph) {
        boolean c = true;
        if (getCoreLayouter() != null) {
            prepareGroupNodes((Graph2) graph);
            saveKeys((Graph2) graph);
            c = getCoreLayouter().canLayout(graph);
            restoreKeys((Graph2) graph);
            if (groupMapping != null) {
                groupMapping.unmarkAll();
                groupMapping = null;
            }
        }
        return c;
    }

    //Εφαρμόζει την ομαδοποίηση στοιχείων.
    public void doLayout(LayoutGraph2 graph) {
        // Without a core layouter the graph is left untouched.
        if (getCoreLayouter() == null) {
            return;
        }
        prepareGroupNodes((Graph2) graph);
        saveKeys((Graph2) graph);
        getCoreLayouter().doLayout(graph);
        restoreKeys((Graph2) graph);
        restoreGroups();
    }
}
