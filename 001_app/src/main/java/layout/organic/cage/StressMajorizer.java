/*
 * Computes a two-dimensional spectral placement of the nodes. buildMatrix fills a packed
 * lower-triangular Laplacian and per-node weights. computeEigenvectors finds two nontrivial
 * eigenvectors of the weight-scaled Laplacian by power iteration on a shifted matrix. doLayout
 * then scales them so the mean edge length equals edgeLength and sets the node centers. The graph
 * and nodeCount fields are set by initialize and cleared by reset, so they hold values only during
 * doLayout, and graphs without edges are left untouched.
 */
package layout.organic.cage;

import app.layout.extras.BaseLayouter;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

/**
 * Places the nodes using two eigenvectors of the weighted graph Laplacian,
 * found by power iteration.
 */
class StressMajorizer extends BaseLayouter {

    private LayoutGraph2 graph;
    private int nodeCount;

    /**
     * Target mean edge length, in graph coordinates, that the final scaling aims for.
     */
    private double edgeLength = 80D;

    public double getEdgeLength() {
        return edgeLength;
    }

    public void setEdgeLength(double edgeLength) {
        this.edgeLength = edgeLength;
    }

    public StressMajorizer() {
    }

    /**
     * Every graph is accepted; graphs with no edges are filtered out later in initialize.
     */
    public boolean canLayout(LayoutGraph2 layoutGraph) {
        return true;
    }

    /**
     * Entry (i, j) with j <= i is read at j + i(i+1)/2, so for n = 3 the order is (0,0), (1,0),
     * (1,1), (2,0), (2,1), (2,2). The result holds the x vector in slot 0 and the y vector in slot
     * 1.
     */
    private double[][] computeEigenvectors(float[] lMatrixArray, float[] weights) {
        int n = weights.length;

        float[] sqrtWeights = new float[n];
        for (int i = n - 1; i >= 0; i--) {
            sqrtWeights[i] = (float) Math.sqrt(weights[i]);
        }

        // scale the lMatrix: D^{-1/2} * L * D^{-1/2}
        float[] lTildeMatrixArray = new float[lMatrixArray.length];
        int indexCounter = 0;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j <= i; j++) {
                // Divides entry (i, j) by sqrt(w_i * w_j); with weights 2 and 1, entry (1,0) is
                // divided by about 1.414.
                lTildeMatrixArray[indexCounter] = lMatrixArray[indexCounter] / (sqrtWeights[i] * sqrtWeights[j]);
                indexCounter++;
            }
        }

        // determine the largest row sum
        float max = 0.0F;
        float cmp;
        for (int i = 0; i < n; i++) {
            cmp = 0;
            int rowStart = i * (i + 1) / 2;
            for (int j = 0; j < i; j++) {
                cmp += Math.abs(lTildeMatrixArray[j + rowStart]);
            }
            cmp += lTildeMatrixArray[i + rowStart];
            for (int j = i + 1; j < n; j++) {
                cmp += Math.abs(lTildeMatrixArray[i + j * (j + 1) / 2]);
            }

            if (cmp > max) max = cmp;
        }

        // shift the spectrum: max * I - lTildeMatrix
        int diagonalIndex = 0;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < i; j++) {
                // Off-diagonal entries are negated and each diagonal entry d becomes max - d.
                lTildeMatrixArray[diagonalIndex] = -lTildeMatrixArray[diagonalIndex];
                diagonalIndex++;
            }
            lTildeMatrixArray[diagonalIndex] = max - lTildeMatrixArray[diagonalIndex];
            diagonalIndex++;
        }

        // trivial eigenvector
        double[] vi = new double[n];
        double vi_norm = 0;
        // sqrtWeights spans the null space of the scaled Laplacian; after the shift it becomes the
        // dominant vector, so it is normalised here and projected out of both iterations. With
        // weights 1 and 4 it becomes (0.447, 0.894).
        for (int i = n - 1; i >= 0; i--) {
            vi[i] = sqrtWeights[i];
            vi_norm += vi[i] * vi[i];
        }
        vi_norm = 1D / Math.sqrt(vi_norm);
        for (int i = n - 1; i >= 0; i--) {
            vi[i] *= vi_norm;
        }

        // first eigenvector, started from a random vector
        double[] vi_old = new double[n];
        vi_norm = 0;
        for (int i = n - 1; i >= 0; i--) {
            vi_old[i] = sqrtWeights[i] * Math.abs(Math.random());
            vi_norm += vi_old[i] * vi_old[i];
        }
        vi_norm = 1D / Math.sqrt(vi_norm);
        for (int i = n - 1; i >= 0; i--) {
            vi_old[i] *= vi_norm;
        }

        double[] vi_prev = new double[n];
        double[] vi_tmp = new double[n];

        // At most about 1000 further steps; the loop also stops once successive unit iterates
        // agree.
        int iter = 1000;
        boolean cont = true;
        while (cont) {
            System.arraycopy(vi_old, 0, vi_prev, 0, n);
            // orthogonalize against vi
            double dotprod = (float) 0;
            for (int i = n - 1; i >= 0; i--) {
                dotprod += vi[i] * vi_old[i];
            }
            for (int i = n - 1; i >= 0; i--) {
                vi_old[i] -= vi[i] * dotprod;
            }
            System.arraycopy(vi_old, 0, vi_tmp, 0, n);
            // apply lTildeMatrix
            indexCounter = 0;
            float squareSum = 0;
            // Product with the packed symmetric matrix. indexCounter sums 0..k-1, so indexCounter
            // + k = k(k+1)/2, the start of row k. After that row, diagonalIndex + k reaches (k+1,
            // k), and each column step adds j + 1. For n = 3 and k = 1, the loop reads indices 1
            // and 2, then 4.
            for (int k = 0; k < n; k++) {
                diagonalIndex = indexCounter + k;
                float tmpsum = 0;
                int j = 0;
                for ( ; j <= k; j++) {
                    tmpsum += vi_tmp[j] * lTildeMatrixArray[diagonalIndex];
                    diagonalIndex++;
                }
                diagonalIndex += k;
                for (j = k + 1; j < n; j++) {
                    tmpsum += vi_tmp[j] * lTildeMatrixArray[diagonalIndex];
                    diagonalIndex += j + 1;
                }
                vi_old[k] = tmpsum;
                squareSum += tmpsum * tmpsum;
                indexCounter += k;
            }
            // normalize
            vi_norm = 1D / Math.sqrt(squareSum);
            dotprod = 0;
            for (int i = n - 1; i >= 0; i--) {
                vi_old[i] *= vi_norm;
                dotprod += vi_old[i] * vi_prev[i];
            }
            // The dot product of two unit iterates is their cosine, so iteration stops once it is
            // within 1e-7 of 1, for example at 0.99999995.
            if (1D - dotprod > 0.0000001) {
                cont = iter-- > 0;
            } else {
                cont = false;
            }
        }

        // second eigenvector, orthogonal to vi and vi_old
        double[] vj = new double[n];
        vi_norm = 0;
        for (int i = n - 1; i >= 0; i--) {
            vj[i] = sqrtWeights[i] * Math.abs(Math.random());
            vi_norm += vj[i] * vj[i];
        }
        vi_norm = 1D / Math.sqrt(vi_norm);
        for (int i = n - 1; i >= 0; i--) {
            vj[i] *= vi_norm;
        }

        iter = 1000;
        cont = true;
        while (cont) {
            System.arraycopy(vj, 0, vi_prev, 0, n);
            // orthogonalize against vi and vi_old
            double dotprod = 0;
            for (int i = n - 1; i >= 0; i--) {
                dotprod += vi[i] * vj[i];
            }
            double dotprodOld = 0;
            for (int i = n - 1; i >= 0; i--) {
                dotprodOld += vi_old[i] * vj[i];
            }
            for (int i = n - 1; i >= 0; i--) {
                vj[i] -= vi[i] * dotprod + vi_old[i] * dotprodOld;
            }
            System.arraycopy(vj, 0, vi_tmp, 0, n);
            // apply lTildeMatrix
            indexCounter = 0;
            float squareSum = 0;
            for (int k = 0; k < n; k++) {
                diagonalIndex = indexCounter + k;
                float tmpsum = 0;
                int j = 0;
                for ( ; j <= k; j++) {
                    tmpsum += vi_tmp[j] * lTildeMatrixArray[diagonalIndex];
                    diagonalIndex++;
                }
                diagonalIndex += k;
                for (j = k + 1; j < n; j++) {
                    tmpsum += vi_tmp[j] * lTildeMatrixArray[diagonalIndex];
                    diagonalIndex += j + 1;
                }
                vj[k] = tmpsum;
                squareSum += tmpsum * tmpsum;
                indexCounter += k;
            }
            // normalize
            vi_norm = 1D / Math.sqrt(squareSum);
            dotprod = 0;
            for (int i = n - 1; i >= 0; i--) {
                vj[i] *= vi_norm;
                dotprod += vj[i] * vi_prev[i];
            }
            if (1D - dotprod > 0.0000001) {
                cont = iter-- > 0;
            } else {
                cont = false;
            }
        }

        // Dividing by sqrtWeights maps both vectors back from the scaled problem to per-node
        // coordinates of the weighted Laplacian.
        for (int i = n - 1; i >= 0; i--) {
            vi_old[i] /= sqrtWeights[i];
            vj[i] /= sqrtWeights[i];
        }
        double[][] vv = new double[2][];
        vv[0] = vi_old;
        vv[1] = vj;
        return vv;
    }

    /**
     * Each edge end whose nodes differ adds 1 to its node's diagonal and subtracts 0.5 from the
     * packed pair entry, so self-loops are ignored. Node indices must lie in 0..nodeCount-1.
     */
    private void buildMatrix(float[] lMatrixArray, float[] weightsArray) {
        float x;
        LayoutNode node;
        LayoutEdge edge;

        NodeCursor iter = graph.getNodeCursor();
        while (iter.valid()) {
            node = iter.current();
            int origin = node.getIndex();

            // build laplacian matrix, self-loops are skipped
            // process incoming edges
            x = 0;
            // Walks the node's incoming list, then its outgoing list. Each edge is seen from both
            // ends, so a pair joined by one edge ends with -1 at its packed entry.
            edge = node.getYHead();
            while (edge != null) {
                int j = edge.getSource().getIndex();
                if (origin < j) {
                    x += 1F;
                    lMatrixArray[origin + j * (j + 1) / 2] -= 0.5F;
                }
                if (origin > j) {
                    x += 1F;
                    lMatrixArray[j + origin * (origin + 1) / 2] -= 0.5F;
                }
                edge = edge.nextY();
            }
            // process outgoing edges
            edge = node.getXHead();
            while (edge != null) {
                int j = edge.getTarget().getIndex();
                if (origin < j) {
                    x += 1F;
                    lMatrixArray[origin + j * (j + 1) / 2] -= 0.5F;
                }
                if (origin > j) {
                    x += 1F;
                    lMatrixArray[j + origin * (origin + 1) / 2] -= 0.5F;
                }
                edge = edge.nextX();
            }
            // The diagonal counts non-loop edge ends; a node with edges to two other nodes plus a
            // self-loop gets 2.
            lMatrixArray[origin + origin * (origin + 1) / 2] = x;

            // Integer division: degree 5 gives weight 2, and degree 2 gives weight 1.
            weightsArray[origin] = 1 + node.getDegree() / 3;
            iter.next();
        }
    }

    public void doLayout(LayoutGraph2 layoutGraph) {
        if (!initialize(layoutGraph)) {
            return;
        }

        // lMatrixArray: array of lower triangular square matrix's entries
        float[] lMatrixArray = new float[nodeCount * (nodeCount + 1) / 2];
        float[] weightsArray = new float[nodeCount];

        buildMatrix(lMatrixArray, weightsArray);

        double[][] vv = computeEigenvectors(lMatrixArray, weightsArray);

        double[] vi = vv[0]; // x vector
        double[] vi_old = vv[1]; // y vector

        LayoutUtils.prepare(layoutGraph);

        // Mean edge length measured in raw eigenvector coordinates.
        double edgeLengAvg = 0;
        EdgeCursor iter = layoutGraph.getEdgeCursor();
        while (iter.valid()) {
            LayoutEdge edge = iter.current();
            int i = edge.getSource().getIndex();
            int j = edge.getTarget().getIndex();

            double dx = vi[i] - vi[j];
            double dy = vi_old[i] - vi_old[j];
            edgeLengAvg += Math.sqrt(dx * dx + dy * dy);
            iter.next();
        }
        // initialize already requires at least one edge; 600 is used only when countEdges reports
        // none.
        edgeLengAvg = layoutGraph.countEdges() > 0 ? edgeLengAvg / layoutGraph.countEdges() : 600D;
        // Factor that maps the raw mean onto edgeLength: a mean of 0.02 with edgeLength 80 gives
        // 4000. A zero mean leaves the coordinates unscaled.
        double scale = (edgeLengAvg > 0D) ? (edgeLength / edgeLengAvg) : 1D;

        NodeCursor iter2 = layoutGraph.getNodeCursor();
        while (iter2.valid()) {
            LayoutNode node = iter2.current();
            int i = node.getIndex();
            layoutGraph.setNodeCenter(iter2.current(), scale * vi[i], scale * vi_old[i]);

            iter2.next();
        }

        // Clears graph and nodeCount after the run; early returns happen before they are set.
        reset();
    }

    /**
     * Stores the graph if it is not null and has at least one edge.
     *
     * @param layoutGraph source
     * @return status
     */
    private boolean initialize(LayoutGraph2 layoutGraph) {
        // Node indices are used directly as matrix positions, so they must cover 0..nodeCount-1.
        if (layoutGraph != null && layoutGraph.getEdgeCount() >= 1) {
            graph = layoutGraph;
            nodeCount = graph.getNodeCount();
            return true;
        } else {
            return false;
        }
    }

    private void reset() {
        graph = null;
        nodeCount = 0;
    }
}
