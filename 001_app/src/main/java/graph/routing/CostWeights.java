package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class CostWeights {
  private int lengthPenalty;

  private int crossingPenalty;

  private int bendPenalty;

  public void setBendPenalty(int a0) {
    this.bendPenalty = a0;
  }

  public void setCrossingPenalty(int a0) {
    this.crossingPenalty = a0;
  }

  public void setLengthPenalty(int a0) {
    this.lengthPenalty = a0;
  }
}
