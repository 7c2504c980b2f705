/*
 * A mutable pair of ints whose only usable constructor takes a PrivateAccess argument.
 */
package graph.layout;

final class IntPair{
    int first, second;
    private IntPair() {}
    IntPair(PrivateAccess access) { this(); }
}
