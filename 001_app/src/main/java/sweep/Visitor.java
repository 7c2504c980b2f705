/*
 * Callback that Sweeper invokes with each event before processing it.
 */
package sweep;

public interface Visitor {
    void visit(PathCalculator pc);
}
