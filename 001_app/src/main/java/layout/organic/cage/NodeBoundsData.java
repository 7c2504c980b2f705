package layout.organic.cage;

/**
 * Node centers and sizes by node index.
 */
public class NodeBoundsData {
  public double[] centerXs;
  public double[] centerYs;
  public double[] widths;
  public double[] heights;

  /**
   * All four arrays have nodeCount entries, start at zero and are indexed by node index.
   */
  public NodeBoundsData(int nodeCount) {
    centerXs = new double[nodeCount];
    centerYs = new double[nodeCount];
    widths = new double[nodeCount];
    heights = new double[nodeCount];
  }
}
