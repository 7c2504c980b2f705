package app.layout.extras;

/**
 * Declares no methods; implementing it adds no behaviour.
 */
public interface CostFunction {
}
