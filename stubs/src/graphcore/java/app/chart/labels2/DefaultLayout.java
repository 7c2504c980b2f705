// Stand-in for the graph library's absent core: the base of the label layout stages (reference, data key; lays out nothing)
package app.chart.labels2;

import app.layout.extras.LayoutGraph2;

public class DefaultLayout {
  private byte reference;
  private boolean dataKey;

  protected void setReference(byte r) { reference = r; }
  protected byte getReference() { return reference; }
  protected boolean getDataKey() { return dataKey; }
  /** Lays out nothing. */
  protected void doLayout(LayoutGraph2 graph) { }
}
