/*
 * Declares four callbacks that each receive a partition cell, one of them also receiving a list of
 * edges.
 */
package graph.routing;

import java.util.List;

public interface PathVisitor {
    void beginNode(PartitionCellDelegee node);

    void finishNodeWithEdges(PartitionCellDelegee node, List edges);

    void visitNode(PartitionCellDelegee node);

    void endNode(PartitionCellDelegee node);
}
