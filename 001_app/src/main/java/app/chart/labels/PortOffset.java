/*
 * Mutable pair of an offset and the side it is measured from. SIDE_START and SIDE_END name two
 * side values, though setSide accepts any byte.
 */
package app.chart.labels;

class PortOffset {

    public final static byte SIDE_START = 0;
    public final static byte SIDE_END = 1;

    private byte side;
    private double offset;

    PortOffset(double offset, byte side) {
        this.side = side;
        this.offset = offset;
    }

    public byte getSide() {
        return side;
    }

    public void setSide(byte side) {
        this.side = side;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }
}
