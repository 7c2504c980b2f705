/*
 * Computes a one-axis force that keeps a constrained node apart from its neighbours in the chain's
 * x or y ordering. Each neighbour that exists contributes one pairForce term, using the chain's
 * spacing for that gap but never less than 30. An x-constrained node takes precedence, and a node
 * constrained on neither axis gets the force object back unchanged.
 */
package layout.organic.force;

final class RepulsiveForce {
    
    private static final double MIN_DISTANCE2 = 30.0;
    
    private int exponent;
    private final ChainLayout chain;

    RepulsiveForce(ChainLayout chain) {
        this.chain = chain;
        this.exponent = 3;
    }

    public int getExponent() {
        return exponent;
    }

    public void setExponent(int i) {
        this.exponent = i;
    }

    private double pairForce(double position, double neighborPosition, double spacing, boolean towardsNext) {
        double dx = position - neighborPosition;
        // The node overlaps when it sits at or beyond the next neighbour, or at or before the
        // previous neighbour.
        boolean overlapping = towardsNext && dx >= 0.0 || !towardsNext && dx <= 0.0;
        double absDx = Math.abs(dx);
        
        if (overlapping) {
            // An overlap pushes back with (|dx| + spacing) raised to the exponent, directed away
            // from the neighbour it has crossed.
            double v = Powers.power(absDx + spacing, exponent);
            return towardsNext ? -v : v;
        } else {
            switch (exponent) {
            case 1:
                // Outside an overlap the term is sign(dx) * (spacing / |dx|)^exponent; exponents 1
                // and 2 are written out directly. With exponent 2, spacing 30 and dx = -60, the
                // result is -60 * 900 / 216000 = -0.25.
                double v1 = (spacing / (absDx * absDx));
                return dx * v1;
                
            case 2:
                v1 = spacing * spacing / (absDx * absDx * absDx);
                return dx * v1;
                
            default:
                break;
            }

            double v1 = Powers.power(spacing / absDx, exponent) / absDx;
            return dx * v1;
        }
    }

    private double xForce(NodePosition node) {
        double d = 0.0;
        // j is the node's position in the x ordering; the previous gap uses spacing j - 1, and the
        // next gap uses spacing j.
        int j = chain.nodeOf(node).xLink().index();

        if (j > 0) {
            double a = Math.max(MIN_DISTANCE2, ChainLayout.xSpacing(chain, j - 1));
            d += pairForce(node.getX(), ChainLayout.xNodes(chain)[j - 1].position(), a, false);
        }

        if (j + 1 < ChainLayout.xNodes(chain).length) {
            double a = Math.max(MIN_DISTANCE2, ChainLayout.xSpacing(chain, j));
            d += pairForce(node.getX(), ChainLayout.xNodes(chain)[j + 1].position(), a, true);
        }

        return d;
    }

    private double yForce(NodePosition node) {
        double d = 0.0;
        int k = chain.nodeOf(node).yLink().index();

        if (k > 0) {
            double a = Math.max(MIN_DISTANCE2, ChainLayout.ySpacing(chain, k - 1));
            d += pairForce(node.getY(), ChainLayout.yNodes(chain)[k - 1].position(), a, false);
        }

        if (k + 1 < ChainLayout.yNodes(chain).length) {
            double a = Math.max(MIN_DISTANCE2, ChainLayout.ySpacing(chain, k));
            d += pairForce(node.getY(), ChainLayout.yNodes(chain)[k + 1].position(), a, true);
        }

        return d;
    }

    public Vector calculateForce(NodePosition node, ForceContext context, ForceVector force) {
        if (node.isXConstrained()) {
            force.set(xForce(node), 0.0, 0.0);
            return force;
        }

        if (node.isYConstrained()) {
            force.set(0.0, yForce(node), 0.0);
        }

        return force;
    }
}
