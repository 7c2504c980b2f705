/*
 * An immutable pair of an int count and a double weight, both fixed at construction.
 */
package app.chart.labels;

class IntDoublePair {
    private final int count;
    private final double weight;

    IntDoublePair(int i, double d) {
        count = i;
        weight = d;
    }

    public int getCount() {
        return count;
    }

    public double getWeight() {
        return weight;
    }
}
