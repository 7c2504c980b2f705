package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class SettingsRegistry {
  private String selectionKey;

  public void setSelectionKey(String a0) {
    this.selectionKey = a0;
  }

  public void doLayout(LayoutGraph2 a0) {
  }
}
