/*
 * Callback that receives pairs of objects, used by Sweeper in single mode.
 */
package sweep;

public interface PairListener {
    void accept(Object first, Object second);
}
