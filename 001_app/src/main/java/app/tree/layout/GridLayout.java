package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.util.EdgeDescriptors;

/**
 * Places nodes in cells of arbitrary size. Each line is filled
 * completely before filling the next one.
 *************************************************************************** 
 */
class GridLayout extends GroupLayoutBase {

    private double nodeSpacing = 5;
    private double aspectRatio = 1;

    /**
     * Retrieves the spacing between adjacent nodes.
     * 
     * @return the spacing
     */
    public double getNodeSpacing() {
        return nodeSpacing;
    }

    /**
     * Assigns the node spacing to be used by this layout.
     * 
     * @param nodeSpacing a non-negative number denoting the spacing
     */
    public void setNodeSpacing(double nodeSpacing) {
        this.nodeSpacing = nodeSpacing;
    }

    /**
     * Retrieves the aspect ratio used by this layouter.
     * 
     * @return the aspect ratio
     */
    public double getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Specifies how the graph should be laid out. The aspect ratio is used to
     * determine the number of lines the nodes are distributed to.
     * 
     * @param aspectRatio a ratio which is greater than zero
     * @see #getAspectRatio()
     */
    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /*
     * Arranges the nodes in a grid and normalizes the result.
     */
    protected void layoutGraph(LayoutGraph2 graph) {
        gridLayout(graph);
        LayoutUtils.normalize(graph);
    }

    /*
     * Arranges the nodes in lines of at most maxCols nodes, running each line
     * in the opposite direction of the previous one.
     */
    private void gridLayout(LayoutGraph2 graph) {
        // maxSize is the number of lines, e.g. 10 nodes at ratio 1 give ceil(sqrt(10)) = 4 lines.
        int maxSize = (int) Math.ceil(Math.sqrt(graph.nodeCount() / aspectRatio));
        // maxCols is nodes per line: with 10 nodes and 4 lines, ceil(10 / 4) = 3, so the last line
        // holds one node.
        int maxCols = (int) Math.ceil((double) graph.size() / maxSize);
        double[] cellSizes = new double[maxSize];
        NodeCursor subgRIter = graph.nodes();
        Mapping iconSizes = EdgeDescriptors.createMapping(new double[graph
            .size()]);
        // The first pass records each node's extent and the largest extent per line, which sets
        // that line's width.
        for (int i = 0; i < maxSize; i++) {
            double cellSize = 0d;
            for (int j = 0; j < maxCols && subgRIter.hasMore(); j++) {
                double iconSize = SizeUtils
                    .nodeExtent(graph, subgRIter.current());
                iconSizes.set(subgRIter.current(), iconSize);
                cellSize = Math.max(cellSize, iconSize);
                subgRIter.step();
            }
            cellSizes[i] = cellSize;
        }
        subgRIter.rewind();
        // The first node is offset by half its size so its edge starts at zero before normalizing.
        double rowStart = iconSizes.getDouble(subgRIter.current()) * 0.5d;
        double colStart = 0;
        boolean fromTop = true;
        // rowStart is not reset between lines; each line walks back the way the previous one came,
        // giving a serpentine order.
        for (int col = 0; col < maxSize; col++) {
            colStart += cellSizes[col] * 0.5d;
            double currentSize = 0d;
            int nodeRow = 0;
            while (nodeRow < maxCols && subgRIter.hasMore()) {
                LayoutNode node = subgRIter.current();
                double iconSize = iconSizes.getDouble(node);
                if (nodeRow > 0) {
                    if (fromTop) {
                        rowStart += currentSize * 0.5d + nodeSpacing + iconSize * 0.5d;
                    } else {
                        rowStart -= currentSize * 0.5d + nodeSpacing + iconSize * 0.5d;
                    }
                }
                graph.setLocation(node, rowStart, colStart);
                currentSize = iconSize;
                nodeRow++;
                subgRIter.step();
            }
            // The next line starts half this line's width plus spacing beyond its centre.
            colStart += cellSizes[col] * 0.5d + nodeSpacing;
            fromTop = !fromTop;
        }
    }

}
