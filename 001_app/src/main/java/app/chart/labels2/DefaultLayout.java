package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class DefaultLayout {

  protected void setReference(byte a0) {
  }

  protected boolean getReference() {
    return false;
  }

  protected boolean getDataKey() {
    return false;
  }

  protected void doLayout(LayoutGraph2 a0) {
  }
}
