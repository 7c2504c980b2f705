package app.orthogonal.engine;

/**
 * A request to spread the parts of a split node: between which two corner items, into how many
 * parts, with what weight and towards which side.
 */
public class SpacingRequest {
  private final Object from;
  private final Object to;
  private final int splits;
  private final int weight;
  private final PortSide side;

  /**
   * Stores the values as given; nothing here checks that splits or weight are positive or that
   * from and to differ.
   */
  public SpacingRequest(Object from, Object to, int splits, int weight, PortSide side) {
    this.from = from;
    this.to = to;
    this.splits = splits;
    this.weight = weight;
    this.side = side;
  }

  public Object getFrom() { return from; }
  public Object getTo() { return to; }
  public int getSplits() { return splits; }
  public int getWeight() { return weight; }
  public PortSide getSide() { return side; }
}
