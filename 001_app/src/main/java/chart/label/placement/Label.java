package chart.label.placement;

/**
 * A label entry holding a type, a flag, a cost, an index and a count.
 */
class Label {

    /**
     * These fields are reached only through the static accessors. Each setter returns the value it
     * stored.
     */
    private byte type;
    private boolean flag;
    private double cost;
    private int index;
    private int count;

    /**
     * Creates a label with the given type and flag.
     *
     * @param type The type of the label.
     * @param flag The flag of the label.
     */
    private Label(byte type, boolean flag) {
        // cost, index and count keep their default zero until set.
        this.type = type;
        this.flag = flag;
    }

    static int getCount(Label label) {
        return label.count;
    }

    // The marker argument only selects this constructor
    Label(byte type, boolean flag, Marker marker) {
        // The marker is never read and may be null.
        this(type, flag);
    }

    static int setCount(Label label, int count) {
        label.count = count;
        return count;
    }

    static double setCost(Label label, double cost) {
        label.cost = cost;
        return cost;
    }

    static int setIndex(Label label, int index) {
        label.index = index;
        return index;
    }

    static byte getType(Label label) {
        return label.type;
    }

    static boolean getFlag(Label label) {
        return label.flag;
    }

    static double getCost(Label label) {
        return label.cost;
    }

    static int getIndex(Label label) {
        return label.index;
    }
}
