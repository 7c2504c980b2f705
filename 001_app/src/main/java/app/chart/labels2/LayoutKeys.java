package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class LayoutKeys {
  public static final Object LABEL_KEY = "app.chart.labels2.LayoutKeys.LABEL_KEY";

  public void doLayout(LayoutGraph2 a0) {
  }
}
