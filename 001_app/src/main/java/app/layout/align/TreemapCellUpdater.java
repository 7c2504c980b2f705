/*
 * Temporarily splits a node's outgoing edges across a fixed number of new intermediate cell nodes,
 * and later undoes the split. apply creates one cell per column and links it from the node. It
 * then moves a share of the node's outgoing edges so they start at that cell, and copies the
 * node's entries in the three value maps to the cell. detach reconnects those edges to the node,
 * joins each edge's path with the path through its cell, removes the cells and drops the node from
 * the owner's pending set.
 */
package app.layout.align;

import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeValueMap;
import app.reflect.LayoutNodeList;
import app.reflect.XNodeList;

class TreemapCellUpdater implements FieldBinding
{
    private final LayoutGraph2 root;
    private final LayoutNode node;
    private final int columns;
    private final AlignmentSupport helper;
    private final LayoutDataProvider2 owner;

    TreemapCellUpdater(LayoutDataProvider2 owner, LayoutGraph2 root, LayoutNode node, int columns, AlignmentSupport helper)
    {
        this.owner = owner;
        this.root = root;
        this.node = node;
        this.columns = columns;
        this.helper = helper;
    }

    public void apply(NodeValueMap parentNodes, NodeValueMap proxyDefs,
                      NodeValueMap defs)
    {
        int checkFlag = Axis.checkFlag;

        // распределяем исходящие ребра по столбцам по кругу
        int[] edgesPerColumn = new int[this.columns];
        int column = 0;
        int index = 0;

        while (index < this.node.xDegree())
        {
            ++edgesPerColumn[column];
            column = (column + 1) % this.columns;
            ++index;

            if (checkFlag != 0)
            {
                break;
            }
        }

        XNodeList outEdges = new XNodeList(this.node.newXCursor());
        // The edge list passes through helper.collectSubtree before it is read, and edges are then
        // handed out in the list's order.
        this.helper.collectSubtree(this.node, outEdges, null);
        EdgeCursor edgeCursor = outEdges.toView();
        index = 0;

        while (index < this.columns)
        {
            // для каждого столбца создается промежуточный узел
            LayoutNode cell = this.root.createNode();
            this.root.setNodeCorner(cell, 1.0D, 1.0D);
            this.root.createEdge(this.node, cell);
            int count = 0;

            // Edges are taken from the list in runs: in the 7-edge example the first cell gets
            // edges 1 to 3, the second gets 4 and 5, and the third gets 6 and 7.
            while (count < edgesPerColumn[index])
            {
                LayoutEdge edge = edgeCursor.current();
                this.root.replaceEndpoint(edge, cell, edge.getTarget());
                // The copied values are the same for every edge of a cell, and a cell that
                // receives no edges gets no entries in these maps.
                parentNodes.put(cell, parentNodes.get(this.node));
                proxyDefs.put(cell, proxyDefs.get(this.node));
                defs.put(cell, defs.get(this.node));
                ++count;
                edgeCursor.next();

                if (checkFlag != 0)
                {
                    break;
                }
            }

            ++index;

            if (checkFlag != 0)
            {
                return;
            }
        }
    }

    public void detach()
    {
        int checkFlag = Axis.checkFlag;
        // The owner's pending set is reset to null once its last node leaves.
        LayoutDataProvider2.getPendingNodes(this.owner).remove(this.node);

        if (LayoutDataProvider2.getPendingNodes(this.owner).isEmpty())
        {
            LayoutDataProvider2.setPendingNodes(this.owner, null);
        }

        // промежуточные узлы удаляются, ребра снова подключаются к исходному узлу
        EdgeCursor cellEdges = new XNodeList(this.node.newXCursor()).toView();

        while (cellEdges.hasNext())
        {
            LayoutEdge cellEdge = cellEdges.current();
            LayoutNode cell = cellEdge.getTarget();
            LayoutNodeList cellPath = this.root.getPath(cellEdge);
            EdgeCursor edgeCursor = new XNodeList(cell.newXCursor()).toView();

            while (edgeCursor.hasNext())
            {
                LayoutEdge edge = edgeCursor.current();
                // The joined path starts from a copy of the cell edge's path, so that path is not
                // changed, and the edge's own path loses its first entry before it is appended.
                LayoutNodeList path = new LayoutNodeList(cellPath);
                LayoutNodeList edgePath = this.root.getPath(edge);
                edgePath.removeFirst();
                path.append(edgePath);
                this.root.replaceEndpoint(edge, this.node, edge.getTarget());
                this.root.setPath(edge, path);
                edgeCursor.next();

                if (checkFlag != 0)
                {
                    break;
                }
            }

            // The cell is removed only after all its edges have been moved back to the node.
            this.root.removeNode(cell);
            cellEdges.next();

            if (checkFlag != 0)
            {
                return;
            }
        }
    }
}
