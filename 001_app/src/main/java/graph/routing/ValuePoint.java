package graph.routing;

/**
 * A position with a rank, ordered by position.
 */
public class ValuePoint {
  /**
   * Both fields are public and mutable; nothing here orders or checks them.
   */
  public double position;
  public int rank;

  public ValuePoint(double position, int rank) {
    this.position = position;
    this.rank = rank;
  }
}
