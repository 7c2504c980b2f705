package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class Triple {
  public Object primary() {
    return null;
  }

  public Object secondary() {
    return null;
  }

  public Object tertiary() {
    return null;
  }
}
