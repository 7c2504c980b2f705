/*
 * Visits pairs of typed nodes and repositions the type-1 node only when exactly one of the two has
 * type 1: to the front when the other has type 3, to the back when it has type 2, and to the
 * middle otherwise. The private constructor allows instances only from within this class.
 */
package graph.routing;

import app.geom.hull.Visitor;

/**
 * Orders the pairs of nodes passed in by their node types.
 */
class NodeTypeOrder implements Visitor {

    private NodeTypeOrder() {
    }

    public void visit(Object o1, Object o2) {
        final TypedNode lhs = (TypedNode) o1;
        final TypedNode rhs = (TypedNode) o2;

        if (isTypeOne(lhs) == isTypeOne(rhs)) return;

        final TypedNode type1Node = isTypeOne(lhs) ? lhs : rhs;
        final TypedNode otherNode = isTypeOne(lhs) ? rhs : lhs;

        if (isTypeThree(otherNode)) {
            TypedNode.moveToFront(type1Node);
            return;
        }

        if (isTypeTwo(otherNode)) {
            TypedNode.moveToBack(type1Node);
            return;
        }

        TypedNode.moveToMiddle(type1Node);
    }

    private static boolean isTypeThree(TypedNode otherNode) {
        return otherNode.getType() == 3;
    }

    private static boolean isTypeTwo(TypedNode otherNode) {
        return otherNode.getType() == 2;
    }

    private static boolean isTypeOne(TypedNode otherNode) {
        return otherNode.getType() == 1;
    }
}
