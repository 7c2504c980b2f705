/*
 * ForceContext that forwards every method it overrides to a wrapped context, except getRandom.
 * getRandom returns its own RandomSource, seeded once from the delegate's random source. Setters
 * such as setTolerance, setCount and setCursor, as well as reset, write through to the delegate,
 * so all state except randomness is shared with it.
 */
package layout.organic.force;

import app.graph.Extent;
import app.graph.RandomSource;

class ForwardingGraphContext extends ForceContext {
    private final ForceContext delegate;
    private RandomSource random;

    ForwardingGraphContext(ForceContext context) {
        this.delegate = context;
        // Creating the wrapper draws one value from the delegate's random source, which advances
        // the delegate's sequence, and later draws from this wrapper do not affect the delegate.
        this.random = new RandomSource(context.getRandom().nextInt());
    }

    RestrictionContext getRoot() {
        return delegate.getRoot();
    }

    public long getVersion() {
        return delegate.getVersion();
    }

    public double getTolerance() {
        return delegate.getTolerance();
    }

    void setTolerance(double tolerance) {
        delegate.setTolerance(tolerance);
    }

    public Registry getRegistry() {
        return delegate.getRegistry();
    }

    public int getCount() {
        return delegate.getCount();
    }

    void setCursor(ForceState state) {
        delegate.setCursor(state);
    }

    void setCount(int count) {
        delegate.setCount(count);
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getTimestamp() {
        return delegate.getTimestamp();
    }

    ForceState getCursor() {
        return delegate.getCursor();
    }

    public double getEnergy() {
        return delegate.getEnergy();
    }

    public double getLength() {
        return delegate.getLength();
    }

    Extent getHistory() {
        return delegate.getHistory();
    }

    Extent getPending() {
        return delegate.getPending();
    }

    /**
     * Only the delegate is reset; this wrapper's own random source keeps its current sequence.
     */
    void reset() {
        delegate.reset();
    }
}
