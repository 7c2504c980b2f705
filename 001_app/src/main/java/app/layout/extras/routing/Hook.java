/*
 * Declares an item with a settable payload, a readable value, and boolean flags indexed by bytes
 * such as FLAG_ONE and FLAG_TWO.
 */
package app.layout.extras.routing;

public interface Hook {
    byte FLAG_ONE = 1;
    byte FLAG_TWO = 2;

    public abstract Object getPayload();

    public abstract void setPayload(Object payloadValue);

    public abstract Object getValue();

    public abstract void setFlag(byte flagIndex, boolean flagValue);

    public abstract boolean hasFlag(byte flagIndex);
}
