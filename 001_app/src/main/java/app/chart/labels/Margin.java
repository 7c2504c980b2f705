package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class Margin {
  public static Margin of(Object a0) {  // Margin m = Margin.of(lm.getNodeValues(GroupingKeys.MARGIN_KEY).get(gp));
    return null;
  }
}
