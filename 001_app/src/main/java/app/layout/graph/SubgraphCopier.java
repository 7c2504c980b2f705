/*
 * Extends the generic graph copier so that each copied node, edge, port and label gets an info
 * record built from its source element's record. When copyData is set, the copy also gets the
 * source's node or edge value. Copied nodes and edges are linked to their sources through
 * GraphBuilder.linkCopies. After copying, each non-excluded node key of the source graph is
 * installed on the target as a DelegatingDataMap over the source's reader.
 */
package app.layout.graph;

import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.GraphCopier;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

import java.util.HashSet;

/**
 * GraphCopier which also copies the layout information of the copied
 * nodes, edges and labels.
 */
class SubgraphCopier extends GraphCopier {

    private boolean copyData;

    private HashSet copiedNodes;

    private final GraphBuilder builder;

    public SubgraphCopier(GraphBuilder builder, boolean copyData) {
        this(builder, copyData, null);
    }

    public SubgraphCopier(GraphBuilder builder, boolean copyData, HashSet copiedNodes) {
        this.builder = builder;
        this.copyData = copyData;
        this.copiedNodes = copiedNodes;
    }

    public LayoutNode copyNode(Graph2 graph, LayoutNode src) {
        LayoutNode v = super.copyNode(graph, src);
        // When copiedNodes tracks the source node, the copy joins the set too, so membership tests
        // hold for both originals and copies.
        if (this.copiedNodes != null && this.copiedNodes.contains(src)) {
            this.copiedNodes.add(v);
        }

        NodeInfoDelegate nid = GraphBuilder.infoStoreOf(builder).nodeInfo(src);

        GraphBuilder.infoStoreOf(builder).setNodeData(v, new ComponentUtils(v, nid) );
        if (copyData) {
            // copyData reads the value through nid, so the source node needs a node info record.
            GraphBuilder.infoStoreOf(builder).setNodeValue(v, nid.getValue() );
        }

        GraphBuilder.linkCopies(src, v);
        return v;
    }

    protected NodeLabelLayout2 copyCurveSegment(NodeLabelLayout2 src) {
        NodeLabelLayout2 port = super.copyCurveSegment(src);

        NodeLabelInfoDelegate nlid = GraphBuilder.infoStoreOf(builder).portInfo(src);

        GraphBuilder.infoStoreOf(builder).setPortData(port, new PortRecord(port, nlid) );

        return port;
    }

    protected EdgeLabelLayout2 copySegment(EdgeLabelLayout2 src) {
        EdgeLabelLayout2 label = super.copySegment(src);

        EdgeLabelInfoDelegate elid = GraphBuilder.infoStoreOf(builder).labelInfo(src);

        GraphBuilder.infoStoreOf(builder).setLabelData(label, new ObjectUtils(label, elid) );

        return label;
    }

    public LayoutEdge copyEdge(Graph2 graph, LayoutNode s, LayoutNode t, LayoutEdge e) {
        LayoutEdge e2 = super.copyEdge(graph, s, t, e);

        EdgeInfoDelegate eid = GraphBuilder.infoStoreOf(builder).edgeInfo(e);

        // DataRecord's copy constructor takes value, type and key from the source record, so that
        // record must be a DataRecord.
        GraphBuilder.infoStoreOf(builder).setEdgeData(e2, new DataRecord(e2, eid) );

        if (this.copyData) {
            GraphBuilder.infoStoreOf(builder).setEdgeValue(e2, eid.getValue() );
        }

        GraphBuilder.linkCopies(e, e2);
        return e2;
    }

    public void afterCopy(Graph2 src, Graph2 target) {
        boolean u = GraphBuilder.checksEnabled;
        super.afterCopy(src, target);

        Object[] keys = src.nodeKeys();
        int i = 0;

        while (i<keys.length) {

            if (!GraphBuilder.excludedKeys().contains(keys[i])) {

                ValueReader reader = src.readerOf(keys[i]);

                // Wrapping the source reader lets the copied graph answer data reads with the
                // source's values, mapped through the info store, until values are put on the copy
                // itself.
                target.put(keys[i], new DelegatingDataMap(builder, reader) );
            }

            i++;
            if (u) break;
        }
    }
}
