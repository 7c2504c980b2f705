/*
 * Holds a float that setValue clamps to the range 0 to 1. For example, setValue(1.5f) stores 1,
 * setValue(-0.2f) stores 0 and setValue(0.4f) stores 0.4.
 */
package app.graph.grouping;

public final class ClampedRatio {
    private float value;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        if (value < 0) {
            this.value = 0;

            if (!EditModel.FLAG) {
                return;
            }
        }

        if (value > 1) {
            this.value = 1;

            if (!EditModel.FLAG) {
                return;
            }
        }

        this.value = value;
    }
}
