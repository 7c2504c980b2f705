package graph.routing;

/**
 * Penalties the router weighs routes by.
 */
public class CostWeights {
  private int bendPenalty;
  private int crossingPenalty;
  private int lengthPenalty;

  public int getBendPenalty() { return bendPenalty; }
  public void setBendPenalty(int p) { bendPenalty = p; }
  public int getCrossingPenalty() { return crossingPenalty; }
  public void setCrossingPenalty(int p) { crossingPenalty = p; }
  public int getLengthPenalty() { return lengthPenalty; }
  public void setLengthPenalty(int p) { lengthPenalty = p; }

  public CostWeights copy() {
    CostWeights c = new CostWeights();
    c.bendPenalty = bendPenalty;
    c.crossingPenalty = crossingPenalty;
    c.lengthPenalty = lengthPenalty;
    return c;
  }

  public void setBendCost(int p) { setBendPenalty(p); }
}
