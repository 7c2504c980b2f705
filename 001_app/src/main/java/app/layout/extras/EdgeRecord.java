/*
 * Holds an index, start and end values, a side byte and a source vector. All are set once by the
 * constructor and read through getters; the vector is stored as a new VectorD built from the
 * argument.
 */
package app.layout.extras;

import app.geom.hull.VectorD;

public class EdgeRecord {
  private int index;
  private double start;
  private double end;
  private VectorD source;
  private byte side;

  public EdgeRecord(int index, double start, VectorD source, byte side, double end) {
    this.index = index;
    this.start = start;
    this.source = new VectorD(source);
    this.side = side;
    this.end = end;
  }

  public int getIndex() {
    return this.index;
  }

  public double getStart() {
    return this.start;
  }

  public VectorD getSource() {
    return this.source;
  }

  public byte getSide() {
    return this.side;
  }

  public double getEnd() {
    return this.end;
  }
}
