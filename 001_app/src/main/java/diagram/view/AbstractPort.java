/*
 * Port base type that attaches to a graph, measures against a diagram and copies itself.
 */
package diagram.view;

public abstract class AbstractPort {
    AbstractPort() {
    }

    abstract void attach(final Graph2 graph);

    abstract double measure(final Diagram view);

    abstract AbstractPort copy();
}
